/*
 * Stand-in for the MapABC map SDK (not served by any registry; a renderer and map service that is
 * not rebuilt here): hands on to Android's LocationManager.
 */
package com.mapabc.mapapi.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class LocationManagerProxy {
	private final LocationManager manager;

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context, String key) {
		return new LocationManagerProxy(context);
	}

	public String getBestProvider(Criteria criteria, boolean enabledOnly) {
		return manager.getBestProvider(criteria, enabledOnly);
	}

	public Location getLastKnownLocation(String provider) {
		return manager.getLastKnownLocation(provider);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
		manager.requestLocationUpdates(provider, minTime, minDistance, listener, Looper.getMainLooper());
	}

	public void removeUpdates(LocationListener listener) {
		manager.removeUpdates(listener);
	}

	public void destroy() {
	}
}
