/*
 * Stand-in for android.net.http.AndroidHttpClient, which android-all 15 no longer ships: the two
 * static helpers the bus client calls, doing the real work (gzip request header, ungzipped content).
 */
package android.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;

public final class AndroidHttpClient {
	private AndroidHttpClient() {
	}

	public static void modifyRequestToAcceptGzipResponse(HttpRequest request) {
		request.addHeader("Accept-Encoding", "gzip");
	}

	public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
		InputStream in = entity.getContent();
		if (in == null) {
			return null;
		}
		Header encoding = entity.getContentEncoding();
		if (encoding != null && encoding.getValue().contains("gzip")) {
			return new GZIPInputStream(in);
		}
		return in;
	}
}
