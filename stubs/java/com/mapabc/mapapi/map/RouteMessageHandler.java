/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): the listener of a route overlay's events.
 */
package com.mapabc.mapapi.map;

import com.mapabc.mapapi.core.GeoPoint;

public interface RouteMessageHandler {
	void onDrag(MapView mapView, RouteOverlay overlay, int index, GeoPoint pos);

	void onDragBegin(MapView mapView, RouteOverlay overlay, int index, GeoPoint pos);

	void onDragEnd(MapView mapView, RouteOverlay overlay, int index, GeoPoint pos);

	boolean onRouteEvent(MapView mapView, RouteOverlay overlay, int code, int index);
}
