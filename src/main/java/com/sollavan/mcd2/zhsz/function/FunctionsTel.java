package com.sollavan.mcd2.zhsz.function;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sollavan.mcd.vo.functions.FunctionsTelVo;
import com.sollavan.mcd.widget.IphoneDialog;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.Main;
import com.sollavan.mcd2.zhsz.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class FunctionsTel{
	private Context context; 
	private Main mainActivity;
	private String xmlName;
	FunctionsTelVo funcItem;
	public FunctionsTel(Context context,String xmlName){
		this.context=context;
		this.xmlName = xmlName;
	}
	public void startFunctions() throws Exception{
		funcItem = new FunctionsTelVo();
		File aniFile = new File(HQCHApplication.getInstance().getResourceDir(),xmlName);
		InputStream aniStream = new FileInputStream(aniFile);
		try {
			funcItem = (FunctionsTelVo) HQCHApplication.getInstance()
					.getParsersProvider().getCommonVoParser()
					.parseData(aniStream, FunctionsTelVo.class);
		} finally {
			aniStream.close();
		}
		
		new IphoneDialog.Builder(context)
		.setTitle(R.string.telAlertTitle)
		.setMessage("确定拨打："+funcItem.getCalled()+" 吗？")
		.setPositiveButton(R.string.telOk,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						//点击拨打后调用拨打电话方法
						callTel();
	
					}
				})
		.setNegativeButton(R.string.telCancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						
					}
				}).show();
		
			
	}
	/*拨打电话*/
	protected void callTel() {
		Intent mIntent = new Intent(
		"android.intent.action.CALL",  
		Uri.parse("tel:"+funcItem.getCalled()));  
		context.startActivity(mIntent);
		saveAutoSendTelLog();
	}
	protected void saveAutoSendTelLog() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// caller,callee,msg
					String caller = HQCHApplication.getInstance().getIMSI();
					String callee = funcItem.getCalled();
					String msg = URLEncoder.encode("Telphone", "UTF-8");
					// type
					String type = "android";
					// http post request
					HttpPost httpRequest = new HttpPost(
							"http://www.appservice.example/mcd2/servlet/SaveSendSmsLog?");
					// Post的参数
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("caller", caller));
					params.add(new BasicNameValuePair("callee", callee));
					params.add(new BasicNameValuePair("msg", msg));
					params.add(new BasicNameValuePair("type", type));
					// 发送POST请求
					httpRequest.setEntity(new UrlEncodedFormEntity(params,
							"UTF-8"));
					new DefaultHttpClient().execute(httpRequest);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
