/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): the layer that shows a route, added to and removed from a map.
 */
package com.mapabc.mapapi.map;

import android.app.Activity;
import android.graphics.Paint;

import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.route.Route;
import com.mapabc.mapapi.route.Segment;

public class RouteOverlay extends Overlay {
	public interface OnTipShowListener {
		void onTipShow(GeoPoint geoPoint, Segment segment);
	}

	private final Route route;
	private Paint carLinePaint;
	private Paint busLinePaint;
	private OnTipShowListener tipListener;
	private RouteMessageHandler handler;

	public RouteOverlay(Activity activity, Route route) {
		this.route = route;
	}

	public Route getRoute() {
		return route;
	}

	public void setCarLinePaint(Paint paint) {
		carLinePaint = paint;
	}

	public void setBusLinePaint(Paint paint) {
		busLinePaint = paint;
	}

	public void setTipShowListener(OnTipShowListener listener) {
		tipListener = listener;
	}

	public void registerRouteMessage(RouteMessageHandler handler) {
		this.handler = handler;
	}

	public void addToMap(MapView mapView) {
		if (!mapView.getOverlays().contains(this)) {
			mapView.getOverlays().add(this);
		}
	}

	public void removeFromMap(MapView mapView) {
		mapView.getOverlays().remove(this);
	}

	public GeoPoint getStartPos() {
		return route.getStartPos();
	}

	public GeoPoint getEndPos() {
		return route.getTargetPos();
	}
}
