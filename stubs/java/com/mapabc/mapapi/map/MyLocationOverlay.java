/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): the layer that marks the user's position.
 */
package com.mapabc.mapapi.map;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
	private boolean enabled;

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		enabled = true;
		return true;
	}

	public void disableMyLocation() {
		enabled = false;
	}

	public boolean isMyLocationEnabled() {
		return enabled;
	}
}
