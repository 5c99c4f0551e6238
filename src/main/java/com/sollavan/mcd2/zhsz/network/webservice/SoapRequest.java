/*
 * Makes blocking SOAP 1.1 calls with ksoap2 and returns the first property of the response body as
 * a string. The array overload copies into lists and delegates, so both entry points share one
 * request path. The list version builds the request from parallel name and value lists and posts
 * it to the given URL, using the URL plus "/" plus the method name as the SOAP action. It maps
 * failures and an empty JSON item list to fixed code strings.
 */
package com.sollavan.mcd2.zhsz.network.webservice;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapRequest {
	/**
	 * 调用服务接口方法
	 */
	public static String Ksoap2ForSoap(String method, ArrayList<String> param, ArrayList<String> value, String name_space, String MyURL) {
		String SOAP_ACTIONS = "";
		// Stays "404" when the call throws, when getResponse is null, or when the first property
		// is null.
		String xmlMessage = "404";
		//联网
		try {
			SOAP_ACTIONS = MyURL + "/" + method; 
			HttpTransportSE ht = new HttpTransportSE(MyURL); 
			ht.debug = false;
			SoapObject rpc = new SoapObject(name_space, method);
            // 方法所要传入的参数
			if(param !=null){
				for(int i = 0;i < param.size();i++ ){
					// Names and values are paired by index and both are trimmed, so value needs at
					// least as many entries as param.
					rpc.addProperty(param.get(i).trim(), value.get(i).trim());
				}
			}
            // 生成调用Web Service的SOAP协议请求对象
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = rpc;
            envelope.setOutputSoapObject(rpc);
            ht.call(SOAP_ACTIONS, envelope);
            if (envelope.getResponse() != null) {
                SoapObject result = (SoapObject) envelope.bodyIn;
                //返回方法执行结果的第一个属性
                if(result.getProperty(0)!=null){
                	xmlMessage = result.getProperty(0).toString(); 
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
			xmlMessage = "404";
		}finally{
			// Runs on every path, so a reply exactly equal to the empty item list comes back as
			// "000" instead of the JSON text.
			if ("{\"root\":{\"item\":[]}}".equals(xmlMessage)) {
				xmlMessage = "000";
			}
		}
		return xmlMessage;
	}
	
	/**
	 * 调用服务接口方法
	 */
	public static String Ksoap2ForSoap(String method, String[] param, String[] value, String name_space, String MyURL) {
		ArrayList<String> pa = new ArrayList<String>();
		ArrayList<String> va = new ArrayList<String>();
		// Copies the arrays pairwise; param must be non-null here, unlike the list version, which
		// skips a null param.
		for(int i = 0; i < param.length; i++){
			pa.add(param[i]);
			va.add(value[i]);
		}
		return Ksoap2ForSoap(method, pa, va, name_space, MyURL);
	}
}
