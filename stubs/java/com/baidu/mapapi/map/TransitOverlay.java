/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here):
 * the layer that shows a transit plan, with the span of its points.
 */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class TransitOverlay extends Overlay {
	private MKTransitRoutePlan plan;
	private int latSpan;
	private int lonSpan;

	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE;
		int minLon = Integer.MAX_VALUE, maxLon = Integer.MIN_VALUE;
		for (int i = 0; i < plan.getNumRoute(); i++) {
			for (GeoPoint p : new GeoPoint[] { plan.getRoute(i).getStart(), plan.getRoute(i).getEnd() }) {
				minLat = Math.min(minLat, p.getLatitudeE6());
				maxLat = Math.max(maxLat, p.getLatitudeE6());
				minLon = Math.min(minLon, p.getLongitudeE6());
				maxLon = Math.max(maxLon, p.getLongitudeE6());
			}
		}
		latSpan = maxLat - minLat;
		lonSpan = maxLon - minLon;
	}

	public MKTransitRoutePlan getPlan() {
		return plan;
	}

	public int getLatSpanE6() {
		return latSpan;
	}

	public int getLonSpanE6() {
		return lonSpan;
	}
}
