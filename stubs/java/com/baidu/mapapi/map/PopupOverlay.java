/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here): the bubble shown at a point, which its MapView draws
 * and hands a tap on one of its pictures to.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final PopupClickListener listener;
	Bitmap[] bitmaps;
	GeoPoint point;
	int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.listener = listener;
		mapView.popups.add(this);
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
		this.bitmaps = bitmaps;
		this.point = point;
		this.yOffset = yOffset;
	}

	public void hidePop() {
		bitmaps = null;
		point = null;
	}

	public boolean isShowing() {
		return point != null;
	}

	/** A tap on the bubble's part index. */
	public void click(int index) {
		if (listener != null) {
			listener.onClickedPopup(index);
		}
	}
}
