package com.sollavan.mcd.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with the rotation it is shown at.
 */
public class RotateBitmap {
	private final Bitmap bitmap;
	private int rotation;

	public RotateBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation % 360;
	}

	/** Turns the bitmap about its centre to its rotation. */
	public Matrix getRotateMatrix() {
		Matrix m = new Matrix();
		if (rotation != 0) {
			m.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
			m.postRotate(rotation);
			m.postTranslate(getWidth() / 2f, getHeight() / 2f);
		}
		return m;
	}

	private boolean isSideways() {
		return (rotation / 90) % 2 != 0;
	}

	public int getWidth() {
		return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
	}

	public int getHeight() {
		return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
	}
}
