/*
 * Reports the device to a server in the background. When the task runs, it reads identifiers from
 * the application object and build properties from the platform. It then posts them as a UTF-8
 * form and ignores the reply.
 */
package com.sollavan.mcd2.zhsz.network;

import android.os.Build;

import com.sollavan.mcd2.zhsz.HQCHApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class LogSaveTask extends NoReturndTask {
	private String IMEI;
	private String IMSI;
	@Override
	protected void doInBackground() {
		saveLog();
	}
	
	/**
	 * 将用户记录到服务端
	 */
	protected void saveLog(){
		// The identifiers are read again on each run, kept in the fields, and sent as the imei and
		// imsi form values.
		IMEI = HQCHApplication.getInstance().getIMEI();
		IMSI = HQCHApplication.getInstance().getIMSI();
		//获取设备系统信息
		String SDK = Build.VERSION.SDK;
		String MODEL = Build.MODEL;
		String RELEASE = Build.VERSION.RELEASE;
		//联网
		String SYSTEM = "android" ;
		String serverUrl = "http://www.appserver.example/mcd2/servlet/ClientLogSave?";
		HttpPost httpRequest = new HttpPost(serverUrl);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// Seven form fields in a fixed order: the client flag, the constant system name, SDK
		// level, model, release, then the two identifiers.
		params.add(new BasicNameValuePair("clientFlag", HQCHApplication.getInstance().getClientFlag()));
		params.add(new BasicNameValuePair("system", SYSTEM));
		params.add(new BasicNameValuePair("sdk", SDK));
		params.add(new BasicNameValuePair("model", MODEL));
		params.add(new BasicNameValuePair("release", RELEASE));
		params.add(new BasicNameValuePair("imei", IMEI));
		params.add(new BasicNameValuePair("imsi", IMSI));
		// Encoding and network failures are only printed, so the task ends the same way whether or
		// not the post succeeded, and the caller is never told.
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
            new DefaultHttpClient().execute(httpRequest);
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	} 
}
