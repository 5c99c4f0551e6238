/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): one step of a route: its description, length in metres and time.
 */
package com.mapabc.mapapi.route;

import com.mapabc.mapapi.core.GeoPoint;

public class Segment {
	private final GeoPoint from;
	private final GeoPoint to;
	private final String description;
	private final int length;
	private final String consumeTime;

	public Segment(GeoPoint from, GeoPoint to, String description, int length, String consumeTime) {
		this.from = from;
		this.to = to;
		this.description = description;
		this.length = length;
		this.consumeTime = consumeTime;
	}

	public GeoPoint getFirstPoint() {
		return from;
	}

	public GeoPoint getLastPoint() {
		return to;
	}

	public String getDescription() {
		return description;
	}

	public int getLength() {
		return length;
	}

	public String getConsumeTime() {
		return consumeTime;
	}
}
