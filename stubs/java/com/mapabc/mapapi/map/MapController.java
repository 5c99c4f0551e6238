/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): keeps the map's centre and zoom level.
 */
package com.mapabc.mapapi.map;

import com.mapabc.mapapi.core.GeoPoint;

public class MapController {
	private GeoPoint center;
	private int zoom = 12;

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public GeoPoint getCenter() {
		return center;
	}

	public int setZoom(int level) {
		zoom = level;
		return zoom;
	}

	public int getZoom() {
		return zoom;
	}
}
