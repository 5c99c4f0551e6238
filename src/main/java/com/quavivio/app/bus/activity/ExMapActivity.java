package com.quavivio.app.bus.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.quavivio.app.bus.util.ResUtil;

/**
 * The base of the line map screens: the map view of their layout (cx_bmapView), bound when the
 * layout is set and given the activity's lifecycle.
 */
public class ExMapActivity extends ExActivity {
	protected MapView mMapView;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		mMapView = (MapView) findViewById(ResUtil.getInstance(this).id("cx_bmapView"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mMapView != null) {
			mMapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onDestroy() {
		if (mMapView != null) {
			mMapView.destroy();
		}
		super.onDestroy();
	}
}
