package com.quavivio.app.bus.util;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Points and distances. The map's points are in microdegrees; WGS-84 positions (GPS, the bus data)
 * are moved into the map's coordinates by its fixed offset.
 */
public class LatLonUtil {
	/** Offset of the map's coordinates from WGS-84 around Shenzhen, in degrees. */
	private static final double LAT_OFFSET = 0.00327;
	private static final double LNG_OFFSET = 0.01168;

	public static GeoPoint fromLatLngToGeoPoint(double lat, double lng) {
		return new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
	}

	public static GeoPoint fromWgs84ToBaidu(double lat, double lng) {
		return fromLatLngToGeoPoint(lat + LAT_OFFSET, lng + LNG_OFFSET);
	}

	public static GeoPoint fromWgs84ToBaidu(GeoPoint wgs) {
		return fromWgs84ToBaidu(wgs.getLatitudeE6() / 1E6, wgs.getLongitudeE6() / 1E6);
	}

	/** Metres between two points given longitude first. */
	public static float getDistance(double lng1, double lat1, double lng2, double lat2) {
		return (float) DistanceUtil.getDistance(fromLatLngToGeoPoint(lat1, lng1), fromLatLngToGeoPoint(lat2, lng2));
	}
}
