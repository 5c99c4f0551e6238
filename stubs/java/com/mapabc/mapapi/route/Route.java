/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): a route between two points, computed here from its two ends: for the bus mode a walk to a
 * stop, a ride and a walk on; for the walk mode a straight walk; for the car mode a drive along latitude, then longitude. Times come
 * from the lengths (walking 80 m, bus 400 m, car 600 m a minute).
 */
package com.mapabc.mapapi.route;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.core.MapAbcException;

public class Route {
	public static final int BusDefault = 0;
	public static final int DrivingDefault = 10;
	public static final int WalkDefault = 23;

	public static class FromAndTo {
		public final GeoPoint mFrom;
		public final GeoPoint mTo;

		public FromAndTo(GeoPoint from, GeoPoint to) {
			mFrom = from;
			mTo = to;
		}
	}

	private final List<Segment> steps = new ArrayList<Segment>();
	private final GeoPoint start;
	private final GeoPoint target;

	private Route(GeoPoint start, GeoPoint target) {
		this.start = start;
		this.target = target;
	}

	public static List<Route> calculateRoute(Context context, FromAndTo fromAndTo, int mode)
			throws MapAbcException {
		GeoPoint a = fromAndTo.mFrom, b = fromAndTo.mTo;
		if (a == null || b == null) {
			throw new MapAbcException("起点或终点无效");
		}
		List<Route> routes = new ArrayList<Route>();
		if (a.distanceTo(b) < 1) {
			return routes;
		}
		Route r = new Route(a, b);
		if (mode == WalkDefault) {
			r.add(a, b, "步行到达终点", 80);
		} else if (mode >= DrivingDefault) {
			GeoPoint corner = new GeoPoint(b.getLatitudeE6(), a.getLongitudeE6());
			r.add(a, corner, (a.getLatitudeE6() < b.getLatitudeE6() ? "向北" : "向南") + "行驶", 600);
			r.add(corner, b, (a.getLongitudeE6() < b.getLongitudeE6() ? "向东" : "向西") + "行驶到达终点", 600);
		} else {
			GeoPoint on = between(a, b, 0.1), off = between(a, b, 0.9);
			r.add(a, on, "步行到上车站", 80);
			r.add(on, off, "乘坐公交车", 400);
			r.add(off, b, "步行到达终点", 80);
		}
		routes.add(r);
		return routes;
	}

	private void add(GeoPoint from, GeoPoint to, String what, int metresPerMinute) {
		int length = (int) Math.round(from.distanceTo(to));
		int minutes = Math.max(1, Math.round(length / (float) metresPerMinute));
		steps.add(new Segment(from, to, what + length + "米", length, minutes + "分钟"));
	}

	private static GeoPoint between(GeoPoint a, GeoPoint b, double t) {
		return new GeoPoint((int) (a.getLatitudeE6() + (b.getLatitudeE6() - a.getLatitudeE6()) * t),
				(int) (a.getLongitudeE6() + (b.getLongitudeE6() - a.getLongitudeE6()) * t));
	}

	public int getStepCount() {
		return steps.size();
	}

	public Segment getStep(int index) {
		return steps.get(index);
	}

	public String getStepedDescription(int index) {
		return (index + 1) + ". " + steps.get(index).getDescription();
	}

	public GeoPoint getStartPos() {
		return start;
	}

	public GeoPoint getTargetPos() {
		return target;
	}

	public int getLength() {
		int l = 0;
		for (Segment s : steps) {
			l += s.getLength();
		}
		return l;
	}
}
