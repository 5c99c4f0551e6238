package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.location.LocationListener;
import android.location.LocationManager;

import com.mapabc.mapapi.location.LocationManagerProxy;

/**
 * Hands the fixes of the GPS and network providers to one listener, until stopped.
 */
public class LocationListenerProxy {
	private final LocationManagerProxy manager;
	private LocationListener listener;

	public LocationListenerProxy(LocationManagerProxy manager) {
		this.manager = manager;
	}

	public boolean startListening(LocationListener listener, long minTime, float minDistance) {
		this.listener = listener;
		boolean started = false;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				manager.requestLocationUpdates(provider, minTime, minDistance, listener);
				started = true;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return started;
	}

	public void stopListening() {
		if (listener != null) {
			manager.removeUpdates(listener);
			listener = null;
		}
	}
}
