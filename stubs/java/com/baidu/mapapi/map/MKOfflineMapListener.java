/*
 * Stand-in for the Baidu map SDK (not served by any registry; its offline map service is not
 * rebuilt here): the listener of offline map events.
 */
package com.baidu.mapapi.map;

public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}
