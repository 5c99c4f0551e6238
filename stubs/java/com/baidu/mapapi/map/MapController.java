/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here): moves and zooms its MapView.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import standin.MapProjection;

public class MapController {
	private final MapView view;

	MapController(MapView view) {
		this.view = view;
	}

	public void setCenter(GeoPoint point) {
		if (point != null) {
			view.center = point;
			view.refresh();
		}
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public float setZoom(float level) {
		view.zoom = Math.max(3, Math.min(view.getMaxZoomLevel(), level));
		view.refresh();
		return view.zoom;
	}

	/** The highest level whose spans hold the given spans. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		float level = view.getMaxZoomLevel();
		while (level > 3 && (MapProjection.latitudeSpan(level) < Math.abs(latSpanE6)
				|| MapProjection.longitudeSpan(level) < Math.abs(lonSpanE6))) {
			level--;
		}
		view.zoom = level;
	}

	public void enableClick(boolean enable) {
	}
}
