/*
 * Downloads images from URLs on a pool of three threads and delivers each result through a Handler
 * created with the loader, so callbacks run on that creating thread.
 */
package com.sollavan.mcd.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImgLoad {
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler();

	/**
	 * Always returns null; the drawable arrives later through callback.imageLoaded on the
	 * Handler's thread. The loader must be built on a thread with a Looper for new Handler() to
	 * work.
	 */
	public Drawable loadDrawable(final String imageUrl,
			final ImageCallback callback) {
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				try {
					final Drawable drawable = loadImageFromUrl(imageUrl);
					handler.post(new Runnable() {

						@Override
						public void run() {
							callback.imageLoaded(drawable);
						}
					});
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return null; // 其实这里就是为了保证有返回值
	}

	/**
	 * Decodes the whole stream into a Drawable and closes the stream in finally even if decoding
	 * fails; any error is rethrown as a RuntimeException.
	 */
	protected Drawable loadImageFromUrl(String imageUrl) {
		Drawable d = null;
		try {
			InputStream is = new URL(imageUrl).openStream();
			try {
				d = Drawable.createFromStream(is, "image");
			} finally {
				is.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return d;
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable drawable);
	}

}
