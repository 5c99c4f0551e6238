package com.sollavan.mcd.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;

/**
 * Downloads into the sd-card.
 */
public class NetworkIO {
	/** Message codes sent to the handler of downSingleFileToSdcard (those SimplePageVideo reads). */
	public static final int GUI_STOP_NOTIFIER = 0x1001;
	public static final int GUI_THREADING_NOTIFIER = 0x1002;
	public static final int GUI_TOTALSIZE_NOTIFIER = 0x1003;

	/** Downloads the file at the URL into the folder, under the URL's last name. */
	public static File downFilesToSdcard(String fileUrl, String dirPath) throws IOException {
		return download(fileUrl, dirPath, null);
	}

	/**
	 * Like downFilesToSdcard, telling the handler the total size (arg1), the bytes read so far
	 * (arg2) and the end.
	 */
	public static File downSingleFileToSdcard(String fileUrl, String dirPath, Handler handler)
			throws IOException {
		File file = download(fileUrl, dirPath, handler);
		handler.obtainMessage(GUI_STOP_NOTIFIER).sendToTarget();
		return file;
	}

	private static File download(String fileUrl, String dirPath, Handler handler) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(fileUrl).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + conn.getResponseCode() + " for " + fileUrl);
		}
		if (handler != null) {
			handler.obtainMessage(GUI_TOTALSIZE_NOTIFIER, conn.getContentLength(), 0).sendToTarget();
		}
		File dir = new File(dirPath);
		dir.mkdirs();
		File file = new File(dir, fileUrl.substring(fileUrl.lastIndexOf('/') + 1));
		InputStream in = conn.getInputStream();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int done = 0;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				if (handler != null) {
					handler.obtainMessage(GUI_THREADING_NOTIFIER, 0, done).sendToTarget();
				}
			}
		} finally {
			in.close();
			if (out != null) {
				out.close();
			}
			conn.disconnect();
		}
		return file;
	}
}
