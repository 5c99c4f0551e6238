/*
 * Stand-in for the Baidu location SDK (not served by any registry; a device service that is not
 * rebuilt here): hands on to Android's LocationManager: the fixes of its providers (the last known one first)
 * reach the registered listeners on the main thread; asked for addresses ("all"), each fix carries
 * the address the search stand-in makes from its point.
 */
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class LocationClient {
	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener androidListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		for (String provider : manager.getAllProviders()) {
			if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
				continue;
			}
			manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0, androidListener,
					Looper.getMainLooper());
		}
		requestLocation();
	}

	/** Delivers the newest last known fix of the providers, if there is one. */
	public int requestLocation() {
		Location best = null;
		for (String provider : manager.getAllProviders()) {
			Location l = manager.getLastKnownLocation(provider);
			if (l != null && (best == null || l.getTime() > best.getTime())) {
				best = l;
			}
		}
		if (best != null) {
			deliver(best);
		}
		return best == null ? 1 : 0;
	}

	public void stop() {
		started = false;
		manager.removeUpdates(androidListener);
	}

	private void deliver(Location location) {
		BDLocation bd = new BDLocation();
		bd.setLatitude(location.getLatitude());
		bd.setLongitude(location.getLongitude());
		bd.setRadius(location.getAccuracy());
		bd.setDerect(location.getBearing());
		bd.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
				? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
		if ("all".equals(option.addrType)) {
			com.baidu.mapapi.search.MKAddrInfo address = com.baidu.mapapi.search.MKSearch.addressOf(
					new com.baidu.platform.comapi.basestruct.GeoPoint((int) (location.getLatitude() * 1E6),
							(int) (location.getLongitude() * 1E6)));
			bd.setCity(address.addressComponents.city);
			bd.setAddrStr(address.strAddr);
		}
		bd.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime())));
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(bd);
		}
	}
}
