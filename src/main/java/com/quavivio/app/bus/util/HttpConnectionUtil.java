package com.quavivio.app.bus.util;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * Plain HTTP GETs.
 */
public class HttpConnectionUtil {
	private static final HttpConnectionUtil INSTANCE = new HttpConnectionUtil();

	public static HttpConnectionUtil getHttpConnectionUtil() {
		return INSTANCE;
	}

	/** GETs the URL with the given header and returns the response, its body still to be read. */
	public HttpResponse getInputStream(String url, Header header) throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 20000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 60000);
		HttpGet get = new HttpGet(url);
		get.addHeader(header);
		return client.execute(get);
	}
}
