/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here): the layer that marks the user's position (its MapView draws the marker there).
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {
	private LocationData data;
	Drawable marker;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public LocationData getMyLocation() {
		return data;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}
}
