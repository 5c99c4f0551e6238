/*
 * A BitmapDrawable carrying an integer id, which AnimDrawableList sets to the image's list index.
 */
package com.sollavan.mcd.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class IdDrawable extends BitmapDrawable {
	private int id;

	public IdDrawable(int id, Bitmap bm) {
		super(bm);
		this.id = id;
	}

	public int getId() {
		return id;
	}

}
