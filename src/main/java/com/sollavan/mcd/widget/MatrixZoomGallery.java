package com.sollavan.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A gallery that moves one picture a fling.
 */
@SuppressWarnings("deprecation")
public class MatrixZoomGallery extends Gallery {
	public MatrixZoomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		onKeyDown(velocityX > 0 ? KEYCODE_DPAD_LEFT : KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	private static final int KEYCODE_DPAD_LEFT = android.view.KeyEvent.KEYCODE_DPAD_LEFT;
	private static final int KEYCODE_DPAD_RIGHT = android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
}
