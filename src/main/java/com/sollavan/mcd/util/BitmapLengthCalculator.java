/*
 * Returns the byte length of a drawable resource after re-encoding it as PNG, or -1 if the
 * resource cannot be decoded. The last bitmap and its length are kept in static fields so a repeat
 * can be answered without compressing again.
 */
package com.sollavan.mcd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class BitmapLengthCalculator {
	private static final String TAG = null;
	private static Bitmap previous;
	private static int previousLength;

	public static int figureOutBitmapLength(Context context, int resoutceId) {
		Bitmap b = BitmapFactory.decodeResource(context.getResources(),
				resoutceId);
		if (b != null) {
			if (b.equals(previous)) {
				return previousLength;
			}
			previous = b;
		} else {
			return -1;
		}
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality of 100, so the length is that of this encoding,
		// not of the resource file.
		b.compress(Bitmap.CompressFormat.PNG, 100, bout);
		Log.i(TAG, "byte[] length=" + bout.toByteArray().length);
		previousLength = bout.toByteArray().length;
		return previousLength;
	}
}
