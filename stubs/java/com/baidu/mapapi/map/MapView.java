/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here): an ordinary view that keeps its centre, zoom level and overlays and draws nothing of a map.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapView extends FrameLayout {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	GeoPoint center = new GeoPoint(22543096, 114057865);
	float zoom = 12;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public float getZoomLevel() {
		return zoom;
	}

	public float getMaxZoomLevel() {
		return 19;
	}

	/** The latitude span shown, in microdegrees: 180 degrees at level 1, halved at each level up. */
	public int getLatitudeSpan() {
		return (int) (180E6 / Math.pow(2, zoom - 1));
	}

	public int getLongitudeSpan() {
		return (int) (360E6 / Math.pow(2, zoom - 1));
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void refresh() {
		invalidate();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
		overlays.clear();
	}

	public void onSaveInstanceState(Bundle state) {
		state.putInt("map_lat", center.getLatitudeE6());
		state.putInt("map_lng", center.getLongitudeE6());
		state.putFloat("map_zoom", zoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state != null && state.containsKey("map_lat")) {
			center = new GeoPoint(state.getInt("map_lat"), state.getInt("map_lng"));
			zoom = state.getFloat("map_zoom");
		}
	}

	/** Layout parameters that tie a child view to a point of the map. */
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public static final int BOTTOM_CENTER = 81;
		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
