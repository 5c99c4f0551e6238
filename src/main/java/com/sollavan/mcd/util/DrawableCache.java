package com.sollavan.mcd.util;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * Drawables keyed by file path, holding at most the given number; the least recently used goes
 * first.
 */
public class DrawableCache {
	private final LruCache<String, Drawable> cache;

	public DrawableCache(int size) {
		cache = new LruCache<String, Drawable>(size);
	}

	public boolean isCached(String key) {
		return key != null && cache.get(key) != null;
	}

	public Drawable get(String key) {
		return cache.get(key);
	}

	public void put(String key, Drawable drawable) {
		if (key != null && drawable != null) {
			cache.put(key, drawable);
		}
	}
}
