/*
 * Runs one SOAP call on whichever thread executes it and posts the result string to a Handler. The
 * constructor only stores the method, namespace, URL, message code and parallel parameter lists.
 * run() passes them to SoapRequest, then sends a single message tagged with msgWhat.
 */
package com.sollavan.mcd2.zhsz.network.webservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class SoapRequestThread implements Runnable {
	private ArrayList<String> param;
	private ArrayList<String> value;
	private String nameSpace;
	private String subUrl;
	private String methodName;
	private int msgWhat;
	private Handler myHandler;
	
	public SoapRequestThread (
			int msgWhat,
			Handler myHandler,
			ArrayList<String> param, 
			ArrayList<String> value,
			String nameSpace,
			String subUrl,
			String methodName
			) {
		this.methodName = methodName;
		this.param = param;
		this.value = value;
		this.myHandler = myHandler;
		this.msgWhat = msgWhat;
		this.nameSpace = nameSpace;
		this.subUrl = subUrl;
	}
	
	
	@Override
	public void run() {
		new SoapRequest();
		String result = SoapRequest.Ksoap2ForSoap(methodName, param, value, nameSpace, subUrl);
		Message msg = new Message();
		msg.what = msgWhat;
		Bundle bundle = new Bundle();
		// The receiver reads the reply under the key soresult; it holds whatever SoapRequest
		// returned, including "404" or "000".
		bundle.putString("soresult",result);
		msg.setData(bundle);
		myHandler.sendMessage(msg);
	}

}
