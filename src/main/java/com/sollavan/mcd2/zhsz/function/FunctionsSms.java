package com.sollavan.mcd2.zhsz.function;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import com.sollavan.mcd.vo.functions.FunctionsSmsVo;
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

public class FunctionsSms{
	private Context context; 
	private Main mainActivity;
	private String xmlName;
	FunctionsSmsVo funcItem;
	public FunctionsSms(Context context,String xmlName){
		this.context=context;
		this.xmlName = xmlName;
	}
	public void startFunctions() throws Exception{
		funcItem = new FunctionsSmsVo();
		File aniFile = new File(HQCHApplication.getInstance().getResourceDir(),xmlName);
		InputStream aniStream = new FileInputStream(aniFile);
		try {
			funcItem = (FunctionsSmsVo) HQCHApplication.getInstance()
					.getParsersProvider().getCommonVoParser()
					.parseData(aniStream, FunctionsSmsVo.class);
		} finally {
			aniStream.close();
		}
		
		new IphoneDialog.Builder(context)
		.setTitle(R.string.smsAlertTitle)
		.setMessage(funcItem.getAlertText())
		.setPositiveButton(R.string.smsOk,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						sendSmsMainEnter();
					}
				})
		.setNegativeButton(R.string.smsCancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					}
				}).show();
	
	}
	/*发送短信主方法*/
	protected void sendSmsMainEnter() {
		//判断发送类型
		if(funcItem.getSendType()==0){
			editSendSms();
		}else if(funcItem.getSendType()==1){
			autoSendSms();
		}
	}
	
	/* 公用方法：调用编辑短信 */
	protected void editSendSms() {
		String strDestAddress = funcItem.getAddress();
		String strMessage = funcItem.getMsg();
		String uriString = "smsto:" + strDestAddress;
		Uri uri = Uri.parse(uriString);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", strMessage);
		context.startActivity(intent);
	}
	/* 发送短信*/
	protected void autoSendSms() {
		PendingIntent mPI = PendingIntent.getBroadcast(context, 0, new Intent(),
				0);
		// 获得短信管理器
		SmsManager smsManager = SmsManager.getDefault();
		// 发送短信
		// 参数 目标号码，短信中心，发送内容，发送PendingIntent，接收PendingIntent
		smsManager.sendTextMessage(funcItem.getAddress(), null, funcItem.getMsg(), mPI, null);

		new IphoneDialog.Builder(context).setTitle(R.string.smsAlertTitle)
		.setMessage(R.string.smsMsgSendSuccess)
			.setPositiveButton(R.string.smsOk, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
				}
				})
			.show();	
		saveAutoSendSmsLog();
	}
	/* 保存发送短信记录*/
	protected void saveAutoSendSmsLog() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// caller,callee,msg
					String caller = HQCHApplication.getInstance().getIMSI();
					String callee = funcItem.getAddress();
					String msg = URLEncoder.encode(funcItem.getMsg(), "UTF-8");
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
