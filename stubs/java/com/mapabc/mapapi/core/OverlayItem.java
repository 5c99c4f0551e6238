/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): one marker: point, title and snippet.
 */
package com.mapabc.mapapi.core;

public class OverlayItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
