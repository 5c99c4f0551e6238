/*
 * Stand-in for the Baidu search SDK (not served by any registry; its search service is not rebuilt
 * here): a bus part of a transit plan: its title, stops, points and length.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKLine {
	private String title;
	private MKPoiInfo getOnStop;
	private MKPoiInfo getOffStop;
	private int numViaStops;
	private int distance;
	private ArrayList<GeoPoint> points;

	public MKLine() {
	}

	public MKLine(String title, MKPoiInfo on, MKPoiInfo off, int numViaStops, int distance) {
		this.title = title;
		this.getOnStop = on;
		this.getOffStop = off;
		this.numViaStops = numViaStops;
		this.distance = distance;
		points = new ArrayList<GeoPoint>();
		points.add(on.pt);
		points.add(off.pt);
	}

	public String getTitle() {
		return title;
	}

	public MKPoiInfo getGetOnStop() {
		return getOnStop;
	}

	public MKPoiInfo getGetOffStop() {
		return getOffStop;
	}

	public int getNumViaStops() {
		return numViaStops;
	}

	public int getDistance() {
		return distance;
	}

	public ArrayList<GeoPoint> getPoints() {
		return points;
	}
}
