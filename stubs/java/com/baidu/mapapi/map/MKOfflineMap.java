/*
 * Stand-in for the Baidu map SDK (not served by any registry; its offline map service is not
 * rebuilt here): the offline map manager. It knows the city it is asked for; a download runs in
 * two steps on the main thread, a pause stops it, a remove forgets it, each change reported
 * through the listener. The downloads stay for the process, as the SDK's offline service keeps
 * them; one running when its manager is destroyed stops there. No map data is fetched.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	public static final int TYPE_NEW_OFFLINE = 6;
	private static final int DOWNLOADING = 1;
	private static final int SUSPENDED = 3;
	/** The size a city's offline map is given here, in bytes. */
	private static final int CITY_SIZE = 8 * 1024 * 1024;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private static final Map<Integer, String> cities = new HashMap<Integer, String>();
	private static final Map<Integer, MKOLUpdateElement> downloads = new HashMap<Integer, MKOLUpdateElement>();
	private MKOfflineMapListener listener;

	public boolean init(MapController controller, MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	public int scan() {
		return 0;
	}

	public ArrayList<MKOLSearchRecord> searchCity(String city) {
		MKOLSearchRecord record = new MKOLSearchRecord();
		record.cityID = Math.abs(city.hashCode()) % 10000;
		record.cityName = city;
		record.size = CITY_SIZE;
		cities.put(record.cityID, city);
		ArrayList<MKOLSearchRecord> found = new ArrayList<MKOLSearchRecord>();
		found.add(record);
		return found;
	}

	public MKOLUpdateElement getUpdateInfo(int cityId) {
		return downloads.get(cityId);
	}

	public boolean start(final int cityId) {
		if (!cities.containsKey(cityId)) {
			return false;
		}
		MKOLUpdateElement e = downloads.get(cityId);
		if (e == null) {
			e = new MKOLUpdateElement();
			e.cityID = cityId;
			e.cityName = cities.get(cityId);
			e.serversize = CITY_SIZE;
			downloads.put(cityId, e);
		}
		e.status = DOWNLOADING;
		step(e);
		return true;
	}

	/** Half of the map a second, told to the listener. */
	private void step(final MKOLUpdateElement e) {
		handler.postDelayed(new Runnable() {
			public void run() {
				if (e.status != DOWNLOADING || downloads.get(e.cityID) != e) {
					return;
				}
				e.ratio = Math.min(100, e.ratio + 50);
				if (e.ratio == 100) {
					e.status = MKOLUpdateElement.FINISHED;
				} else {
					step(e);
				}
				listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, e.cityID);
			}
		}, 1000);
	}

	public boolean pause(int cityId) {
		MKOLUpdateElement e = downloads.get(cityId);
		if (e == null || e.status != DOWNLOADING) {
			return false;
		}
		e.status = SUSPENDED;
		listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
		return true;
	}

	public boolean remove(int cityId) {
		boolean removed = downloads.remove(cityId) != null;
		listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
		return removed;
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		for (MKOLUpdateElement e : downloads.values()) {
			if (e.status == DOWNLOADING) {
				e.status = SUSPENDED;
			}
		}
	}
}
