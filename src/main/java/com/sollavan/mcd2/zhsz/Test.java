/*
 * An activity that shows an empty TextView. initData builds a getBizInfo SOAP call and passes it
 * to SoapRequest.Ksoap2ForSoap.
 */
package com.sollavan.mcd2.zhsz;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sollavan.mcd2.zhsz.network.webservice.SoapRequest;

public class Test extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new TextView(this));
	}
	
	private void initData() {
		String methodName = "getBizInfo";
		// The param and value arrays are paired by index, one value for each parameter name.
		String[] param = {"longitude", "latitude", "distance"};
		String[] value = {"113.923254", "22.524768", "2000"};
		String nameSpace = "http://ws.atm.service.example";
		String subUrl = "http://soap.service.example/atm/atm.ws";
		
		SoapRequest.Ksoap2ForSoap(methodName, param, value, nameSpace, subUrl);
	}
}
