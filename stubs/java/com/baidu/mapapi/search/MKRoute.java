/*
 * Stand-in for the Baidu search SDK (not served by any registry; its search service is not rebuilt
 * here): a walking part of a transit plan: its two ends, its points and its length.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKRoute {
	private final GeoPoint start;
	private final GeoPoint end;
	private final int distance;

	public MKRoute(GeoPoint start, GeoPoint end, int distance) {
		this.start = start;
		this.end = end;
		this.distance = distance;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}

	public int getDistance() {
		return distance;
	}

	public ArrayList<ArrayList<GeoPoint>> getArrayPoints() {
		ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
		points.add(start);
		points.add(end);
		ArrayList<ArrayList<GeoPoint>> lists = new ArrayList<ArrayList<GeoPoint>>();
		lists.add(points);
		return lists;
	}
}
