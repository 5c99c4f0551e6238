/*
 * Serves drawables for a list of image file paths by index, decoding each file on first request
 * and keeping a bounded number in an LruCache. Each drawable is an IdDrawable tagged with its
 * index, so setCurrent can recover the position from the drawable alone.
 */
package com.sollavan.mcd.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import java.util.List;

public class AnimDrawableList {
	private List<String> imagePaths;
	private int startIndex = -1;
	private int endIndex = -1;
	private int currentIndex;// 当前索引
	private static final int DEFALUT_CAPACITY = 20;

	LruCache<Integer, Drawable> images;// 状态存储

	/**
	 * A negative capacity falls back to 20 entries. endIndex is size minus 1, so five paths give
	 * the range 0..4.
	 */
	public AnimDrawableList(int capacity, List<String> imagePaths) {
		if (capacity < 0) {
			capacity = DEFALUT_CAPACITY;
		}
		images = new LruCache<Integer, Drawable>(capacity);
		this.imagePaths = imagePaths;
		startIndex = 0;
		currentIndex = startIndex;
		endIndex = imagePaths.size() - 1;

	}

	public int currentIndex() {
		return currentIndex;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	/**
	 * images.get counts as a use, so a cache hit also moves the entry to most recently used. On a
	 * miss the file is decoded and the result is cached under its index.
	 */
	public Drawable getDrawable(int index) {
		Drawable d;
		if (images.get(index) != null) {
			d = images.get(index);
		} else {
			Bitmap bm = BitmapFactory.decodeFile(imagePaths.get(index));
			d = new IdDrawable(index, bm);
			images.put(index, d);
		}
		return d;
	}

	/**
	 * Takes the index carried by an IdDrawable and throws IndexOutOfBoundsException when it lies
	 * outside startIndex..endIndex; with five paths, an id of 5 throws.
	 */
	public void setCurrent(Drawable d) {
		currentIndex = ((IdDrawable) d).getId();
		if (currentIndex < startIndex || currentIndex > endIndex) {
			throw new IndexOutOfBoundsException();
		}
	}
}
