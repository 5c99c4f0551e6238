/*
 * Stand-in for the Baidu search SDK (not served by any registry; its search service is not rebuilt
 * here): answers through its listener, on the main thread, from its input alone.
 * A transit search between two points computes its plans from those points (walk to a stop, ride,
 * walk on). A node that is only a name is located among standin.NamedPlaces: one match is its
 * point, several come back as candidates (4), none as "no result" (100), as do two ends at the same
 * place. A reverse geocode gives the point back with an address made
 * from its coordinates.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.Locale;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	public static final int EBUS_TIME_FIRST = 3;
	public static final int EBUS_TRANSFER_FIRST = 4;
	public static final int EBUS_WALK_FIRST = 5;
	public static final int EBUS_NO_SUBWAY = 6;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;
	private int transitPolicy = EBUS_TIME_FIRST;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int setTransitPolicy(int policy) {
		transitPolicy = policy;
		return 0;
	}

	/** The address made from a point's coordinates, in the city this stand-in serves. */
	public static MKAddrInfo addressOf(GeoPoint point) {
		MKAddrInfo info = new MKAddrInfo();
		info.geoPt = point;
		MKGeocoderAddressComponent c = new MKGeocoderAddressComponent();
		c.province = "广东省";
		c.city = "深圳市";
		c.district = "";
		c.street = String.format(Locale.US, "北纬%.4f 东经%.4f", point.getLatitudeE6() / 1E6,
				point.getLongitudeE6() / 1E6);
		c.streetNumber = "";
		info.addressComponents = c;
		info.strAddr = c.province + c.city + c.street;
		return info;
	}

	public int reverseGeocode(final GeoPoint point) {
		final MKAddrInfo info = addressOf(point);
		handler.post(new Runnable() {
			public void run() {
				listener.onGetAddrResult(info, 0);
			}
		});
		return 0;
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		final MKTransitRouteResult result = new MKTransitRouteResult();
		final int error;
		ArrayList<MKPoiInfo> starts = candidates(start), ends = candidates(end);
		if (starts.size() > 1 || ends.size() > 1) {
			error = 4;
			result.addrResult = new MKRouteAddrResult();
			result.addrResult.mStartPoiList = starts;
			result.addrResult.mEndPoiList = ends;
		} else if (starts.isEmpty() || ends.isEmpty()
				|| DistanceUtil.getDistance(starts.get(0).pt, ends.get(0).pt) < 50) {
			error = 100;
		} else {
			error = 0;
			double walk = transitPolicy == EBUS_WALK_FIRST ? 0.05 : 0.1;
			result.plans.add(plan(starts.get(0).pt, ends.get(0).pt, walk, 1));
			if (transitPolicy != EBUS_TRANSFER_FIRST) {
				result.plans.add(plan(starts.get(0).pt, ends.get(0).pt, walk, 2));
			}
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onGetTransitRouteResult(result, error);
			}
		});
		return 0;
	}

	/** The places a node stands for: its point, or the named places its name matches. */
	private static ArrayList<MKPoiInfo> candidates(MKPlanNode node) {
		ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		if (node.pt != null) {
			found.add(stop(node.pt));
		} else {
			for (standin.NamedPlaces.Place p : standin.NamedPlaces.find(node.name)) {
				MKPoiInfo info = stop(new GeoPoint((int) (p.latitude * 1E6), (int) (p.longitude * 1E6)));
				info.name = p.name;
				info.address = p.address;
				found.add(info);
			}
		}
		return found;
	}

	/** A plan of the given number of rides, with a walk of the given share at each end. */
	private MKTransitRoutePlan plan(GeoPoint start, GeoPoint end, double walk, int rides) {
		MKTransitRoutePlan plan = new MKTransitRoutePlan();
		plan.start = start;
		plan.end = end;
		GeoPoint on = between(start, end, walk);
		GeoPoint off = between(start, end, 1 - walk);
		plan.routes.add(new MKRoute(start, on, (int) DistanceUtil.getDistance(start, on)));
		GeoPoint from = on;
		for (int i = 1; i <= rides; i++) {
			GeoPoint to = i == rides ? off : between(on, off, (double) i / rides);
			int length = (int) DistanceUtil.getDistance(from, to);
			plan.lines.add(new MKLine(lineName(from, i), stop(from), stop(to), Math.max(1, length / 800), length));
			from = to;
		}
		plan.routes.add(new MKRoute(off, end, (int) DistanceUtil.getDistance(off, end)));
		return plan;
	}

	private String lineName(GeoPoint p, int i) {
		int n = Math.abs(p.getLatitudeE6() / 1000 + p.getLongitudeE6() / 1000 + i) % 400 + 1;
		return (transitPolicy == EBUS_NO_SUBWAY || i == 1 ? "M" + n + "路" : "地铁" + (n % 5 + 1) + "号线");
	}

	private static MKPoiInfo stop(GeoPoint p) {
		MKPoiInfo info = new MKPoiInfo();
		info.pt = p;
		info.name = String.format(Locale.US, "站点%d", Math.abs(p.getLatitudeE6() + p.getLongitudeE6()) % 10000);
		info.city = "深圳市";
		return info;
	}

	private static GeoPoint between(GeoPoint a, GeoPoint b, double t) {
		return new GeoPoint((int) (a.getLatitudeE6() + (b.getLatitudeE6() - a.getLatitudeE6()) * t),
				(int) (a.getLongitudeE6() + (b.getLongitudeE6() - a.getLongitudeE6()) * t));
	}
}
