/*
 * Stand-in for the Baidu location SDK (not served by any registry; a device service that is not
 * rebuilt here): the listener of location fixes.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
