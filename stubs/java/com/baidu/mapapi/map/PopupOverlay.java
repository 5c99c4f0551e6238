/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here): the bubble shown at a point; keeps what it shows.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final PopupClickListener listener;
	private Bitmap[] bitmaps;
	private GeoPoint point;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.listener = listener;
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
		this.bitmaps = bitmaps;
		this.point = point;
	}

	public void hidePop() {
		bitmaps = null;
		point = null;
	}

	public boolean isShowing() {
		return point != null;
	}

	/** A tap on the bubble's part index, as the map would report it. */
	public void click(int index) {
		if (listener != null) {
			listener.onClickedPopup(index);
		}
	}
}
