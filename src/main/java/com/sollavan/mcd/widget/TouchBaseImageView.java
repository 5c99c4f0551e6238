package com.sollavan.mcd.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image view for a picture of a known size, shown whole in the middle of the view.
 */
public class TouchBaseImageView extends ImageView {
	private final int imageWidth;
	private final int imageHeight;

	public TouchBaseImageView(Context context, int imageWidth, int imageHeight) {
		super(context);
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	/** Centres the picture, scaled down to fit when it is larger than the view. */
	public void layoutToCenter() {
		setScaleType(ScaleType.CENTER_INSIDE);
		setMinimumWidth(imageWidth);
		setMinimumHeight(imageHeight);
	}
}
