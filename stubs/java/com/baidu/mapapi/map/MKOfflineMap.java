/*
 * Stand-in for the Baidu map SDK (not served by any registry; its offline map service is not
 * rebuilt here): the offline map manager. With no map service here there are no offline maps to download:
 * a city search finds none, nothing is downloaded and no download can start.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;

public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	public static final int TYPE_NEW_OFFLINE = 6;

	public boolean init(MapController controller, MKOfflineMapListener listener) {
		return true;
	}

	public int scan() {
		return 0;
	}

	public ArrayList<MKOLSearchRecord> searchCity(String city) {
		return new ArrayList<MKOLSearchRecord>();
	}

	public MKOLUpdateElement getUpdateInfo(int cityId) {
		return null;
	}

	public boolean start(int cityId) {
		return false;
	}

	public boolean pause(int cityId) {
		return false;
	}

	public boolean remove(int cityId) {
		return false;
	}

	public void destroy() {
	}
}
