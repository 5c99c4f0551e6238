package com.sollavan.mcd.util;

import android.graphics.Bitmap;

public class BitmapUitl {
	/**
	 * The bitmap scaled to the given width and height; null stays null, and a size of 0 or less
	 * keeps the bitmap as it is.
	 */
	public static Bitmap resize(Bitmap bitmap, float width, float height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
	}
}
