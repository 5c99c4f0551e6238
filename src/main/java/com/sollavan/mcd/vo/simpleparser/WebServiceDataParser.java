/*
 * Makes SOAP 1.1 calls through ksoap2 and returns the response as text, or parses it into item
 * lists. parseDynItems chooses between a paged item-list call and a content call based on the
 * requested count, then feeds the reply as UTF-8 bytes to a DynPageItemListVoParser.
 * getAllClientData and getRemoteItemsXmlString call fixed endpoints, and parserAllClientAppItems
 * turns a stream into AppItem objects. Every call builds its envelope in .NET mode and drops a
 * trailing "?wsdl" from the endpoint before posting.
 */
package com.sollavan.mcd.vo.simpleparser;

import android.util.Log;

import com.sollavan.mcd.vo.BaseDynPageItemVo;
import com.sollavan.mcd.vo.BaseDynPageVo;
import com.sollavan.mcd.vo.simplepage.AppItem;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.param.DynItemParams;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceDataParser {
	
	/**
	 * Used only by getRemoteItemsXmlString; the other three calls use NAMESPACE.
	 */
	private static final String NAMESPACE1 = "http://www.webservice.com";
	private static final String NAMESPACE = "http://ns.example";
	private static final String TAG = "WebServiceData";
	
	/**
	 * Each instance keeps one of each parser and reuses it for every call.
	 */
	private CommonVoListParser listParser = new CommonVoListParser();
	private DynPageItemListVoParser itemListParser = new DynPageItemListVoParser();

	/**
	 * @param webData
	 * @param dynamicId
	 * @param currentPage
	 * @param num
	 * @return
	 * @throws Exception
	 * 动态获取项列表
	 */
	private String getDynItemXmlString(BaseDynPageVo.WebServiceData webData, int dynamicId, int currentPage, int num) throws Exception {
		Log.i(TAG, "getDynItemXmlString function name=" + webData.getFunctionName());
		// The operation name comes from the page's WebServiceData. Properties are added in this
		// order: curPage, num, dynamicId, then three configured name/value pairs.
		SoapObject request = new SoapObject(NAMESPACE, webData.getFunctionName());
		request.addProperty("curPage", String.valueOf(currentPage));
		request.addProperty("num", String.valueOf(num));
		//添加动态列表中的dynamicId
		request.addProperty("dynamicId", String.valueOf(dynamicId));
		// Parameter names pass through replaceInteger, so "1" is sent as "param1", an empty name
		// as "param", and a null name as "paramnull".
		request.addProperty(replaceInteger(webData.getParam1()), webData.getValue1());
		request.addProperty(replaceInteger(webData.getParam2()), webData.getValue2());
		request.addProperty(replaceInteger(webData.getParam3()), webData.getValue3());
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		//设置是否调用的是.Net开发的WebService
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		String url = webData.getSubmitURL();
		if(url.endsWith("?wsdl")){
			//去掉地址后面的‘?wsdl’
			int length = url.length();
			// "?wsdl" is five characters, so cutting length-5 turns "host/svc?wsdl" into
			// "host/svc".
			url = url.substring(0, length-5);
			Log.i(TAG, url);
		}
		HttpTransportSE ht = new HttpTransportSE(url);
		ht.debug = true;
		ht.call(null, envelope);
		Object response = envelope.getResponse();
		Log.i(TAG, "response:" + response);
		return response.toString();
	}
	
	/**
	 * @param webData
	 * @param dynamicId
	 * @return
	 * @throws Exception
	 * 动态获取选项内容
	 */
	private String getDynContentXmlString(BaseDynPageVo.WebServiceData webData, int dynamicId) throws Exception {
		Log.i(TAG, "getDynContentXmlString function name=" + webData.getFunctionName());
		SoapObject request = new SoapObject(NAMESPACE, webData.getFunctionName());
		// The content call sends only dynamicId and the three configured pairs, with no paging
		// properties.
		request.addProperty("dynamicId", String.valueOf(dynamicId));
		request.addProperty(replaceInteger(webData.getParam1()), webData.getValue1());
		request.addProperty(replaceInteger(webData.getParam2()), webData.getValue2());
		request.addProperty(replaceInteger(webData.getParam3()), webData.getValue3());
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		//设置是否调用的是.Net开发的WebService
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		
		String url = webData.getSubmitURL();
		if(url.endsWith("?wsdl")){
			//去掉地址后面的‘?wsdl’
			int length = url.length();
			url = url.substring(0, length-5);
			Log.i(TAG, url);
		}
		HttpTransportSE ht = new HttpTransportSE(url);
		ht.debug = true;
		ht.call(null, envelope);
		
		Object response = envelope.getResponse();
		
		return response.toString();
	}
	
	/**
	 * 参数名为空或纯数字时在前面加上"param"
	 */
	private static String replaceInteger(String string) {
		// "^\\d+$" matches names made only of digits, so "12" becomes "param12" while "a1" is
		// returned unchanged.
		if (string == null || string.equals("") || string.matches("^\\d+$")) {
			return "param" + string;
		} else {
			return string;
		}
	}

	public String getAllClientData() throws Exception {
		SoapObject request = new SoapObject(NAMESPACE, "getXmlData");
		
		// Sends the application's stored timestamp as newTime.
		request.addProperty("newTime", HQCHApplication.getInstance().getMcd2AppsTimeStamp());
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		//设置是否调用的是.Net开发的WebService
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		String url = "http://203.0.113.10/TestService/services/bar?wsdl";
		if(url.endsWith("?wsdl")){
			//去掉地址后面的‘?wsdl’
			int length = url.length();
			url = url.substring(0, length-5);
			Log.i(TAG, url);
		}
		HttpTransportSE ht = new HttpTransportSE(url);
		ht.debug = true;
		ht.call(null, envelope);
		Object response = envelope.getResponse();
		Log.i(TAG, "response:" + response.toString());
		return response.toString();
	}
	
	@SuppressWarnings("unchecked")
	public List<AppItem> parserAllClientAppItems(final InputStream in) throws Exception {
		// The cast is unchecked; the list holds whatever listParser builds for AppItem.class.
		return (List<AppItem>) listParser.parseItemList(in, AppItem.class);
	}

	/**
	 * @param param
	 * @return
	 * @throws Exception
	 * WebService获取动态数据
	 */
	public List<? extends BaseDynPageItemVo> parseDynItems(DynItemParams param) throws Exception {
		String string = null;
		// A positive num asks for one page of items; for example, num=10 with currentPage=2 sends
		// curPage "2" and num "10". A num of zero or less makes the content call instead.
		if(param.getNum() > 0) {
			string = getDynItemXmlString(param.getWebServiceData(), param.getDynamicId(), param.getCurrentPage(), param.getNum());
		} else {
			string = getDynContentXmlString(param.getWebServiceData(), param.getDynamicId());
		}
		Log.i(TAG, param.toString());
		Log.i(TAG, string.toString());
		// The reply text is encoded back to UTF-8 bytes, and param.getItemVo() sets the class each
		// parsed item is created as.
		ByteArrayInputStream in= new ByteArrayInputStream(string.getBytes("UTF-8"));
		return itemListParser.parseItemList(in, param.getItemVo());
	}
	//单独获取capture
	public String getRemoteItemsXmlString(String funcName, int pageItems, int pageNow, int pageCount, int type) throws Exception {
		SoapObject request = new SoapObject(NAMESPACE1, funcName);
		System.out.println("zzzzfuncName:"+funcName);
		System.out.println("pageItems:"+String.valueOf(pageItems));
		System.out.println("pageNow:"+String.valueOf(pageNow));
		System.out.println("pageCount:"+String.valueOf(pageCount));
		System.out.println("type:"+String.valueOf(type));
		// pageItems, pageNow and pageCount are sent as items, pageNumber and pageSize.
		request.addProperty("items", String.valueOf(pageItems));
		request.addProperty("pageNumber", String.valueOf(pageNow));
		// A negative type is left out, so type=-1 sends only the three paging properties.
		if(type >= 0){
			request.addProperty("type", String.valueOf(type));
		}
		request.addProperty("pageSize", String.valueOf(pageCount));
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		//设置是否调用的是.Net开发的WebService
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		String url = "http://service.example/capture/getContent.ws?wsdl";
		if(url.endsWith("?wsdl")){
			//去掉地址后面的‘?wsdl’
			int length = url.length();
			url = url.substring(0, length-5);
			Log.i(TAG, url);
		}
		HttpTransportSE ht = new HttpTransportSE(url);
		ht.debug = true;
		ht.call(null, envelope);
		Object response = envelope.getResponse();
		Log.i(TAG, "response:" + response);
		return response.toString();
	}
}
