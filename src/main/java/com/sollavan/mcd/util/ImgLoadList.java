package com.sollavan.mcd.util;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * Like ImgLoad, for the rows of a list: a drawable already loaded for a URL is returned at once
 * from its cache, the others arrive through the callback.
 */
public class ImgLoadList {
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);
	private final Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private final Handler handler = new Handler();

	public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
		synchronized (imageCache) {
			SoftReference<Drawable> ref = imageCache.get(imageUrl);
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		executorService.submit(new Runnable() {
			public void run() {
				try {
					final InputStream in = new URL(imageUrl).openStream();
					final Drawable drawable;
					try {
						drawable = Drawable.createFromStream(in, "image");
					} finally {
						in.close();
					}
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
					}
					handler.post(new Runnable() {
						public void run() {
							callback.imageLoaded(drawable);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return null;
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable drawable);
	}
}
