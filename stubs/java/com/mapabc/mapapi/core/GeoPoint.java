/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): a point in microdegrees (E6).
 */
package com.mapabc.mapapi.core;

public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GeoPoint && ((GeoPoint) o).latitudeE6 == latitudeE6 && ((GeoPoint) o).longitudeE6 == longitudeE6;
	}

	@Override
	public int hashCode() {
		return latitudeE6 * 31 + longitudeE6;
	}

	/** Metres between this point and another, on a sphere. */
	public double distanceTo(GeoPoint o) {
		double lat1 = Math.toRadians(latitudeE6 / 1E6), lat2 = Math.toRadians(o.latitudeE6 / 1E6);
		double dLng = Math.toRadians((o.longitudeE6 - longitudeE6) / 1E6);
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
