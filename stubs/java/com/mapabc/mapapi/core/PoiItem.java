/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): a place found by a search.
 */
package com.mapabc.mapapi.core;

public class PoiItem extends OverlayItem {
	public PoiItem(String id, GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
	}
}
