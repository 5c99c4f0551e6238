/*
 * Stand-in for the Baidu search SDK (not served by any registry; its search service is not rebuilt
 * here): one transit plan: its bus lines and walking routes, in order.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKTransitRoutePlan {
	final List<MKLine> lines = new ArrayList<MKLine>();
	final List<MKRoute> routes = new ArrayList<MKRoute>();
	GeoPoint start;
	GeoPoint end;

	public int getNumLines() {
		return lines.size();
	}

	public MKLine getLine(int index) {
		return lines.get(index);
	}

	public int getNumRoute() {
		return routes.size();
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	public int getDistance() {
		int d = 0;
		for (MKLine l : lines) {
			d += l.getDistance();
		}
		for (MKRoute r : routes) {
			d += r.getDistance();
		}
		return d;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}
}
