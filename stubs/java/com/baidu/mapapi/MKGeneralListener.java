/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer and key service that is not
 * rebuilt here): the listener of the manager's network and key state.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
