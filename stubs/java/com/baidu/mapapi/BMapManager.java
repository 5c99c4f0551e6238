/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer and key service that is not
 * rebuilt here): the SDK manager. init always succeeds: there is no key service to ask.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final Context context;
	private MKGeneralListener listener;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.listener = listener;
		return true;
	}

	public Context getContext() {
		return context;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
