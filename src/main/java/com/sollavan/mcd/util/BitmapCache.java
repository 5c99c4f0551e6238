package com.sollavan.mcd.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps keyed by path or URL, holding at most the given number; the least recently used goes
 * first.
 */
public class BitmapCache {
	private final LruCache<String, Bitmap> cache;

	public BitmapCache(int size) {
		cache = new LruCache<String, Bitmap>(size);
	}

	public boolean isCached(String key) {
		return key != null && cache.get(key) != null;
	}

	public Bitmap get(String key) {
		return cache.get(key);
	}

	public void put(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			cache.put(key, bitmap);
		}
	}
}
