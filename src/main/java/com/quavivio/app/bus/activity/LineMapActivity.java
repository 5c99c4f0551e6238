/*
 * Displays a bus line passed in the DATA extra as a path overlay, a station overlay and the user's
 * current position on a Baidu map. The map centres between the stations' bounds and the user at
 * zoom 13. Stations cannot be chosen as a reference, the back button only finishes, and the two
 * line overlays are destroyed with the activity.
 */
package com.quavivio.app.bus.activity;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.map.PathOverlay;
import com.quavivio.app.bus.map.StationOverlay;
import com.quavivio.app.bus.util.ResUtil;

public class LineMapActivity extends ExMapActivity {
	private StationOverlay stationOverlay;
	private PathOverlay mPathOverlay;

	private MyLocationOverlay mMyLocationOverlay;

	private BusLine busLine;
	private Drawable busStationMarker;

	private Resources res;
	private Button backBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getInstance(this).layout("cx_activity_line_map"));
		// The line comes from the DATA extra, not the app-wide current line; without it,
		// initLayout fails on busLine.path.
		busLine = (BusLine) getIntent().getSerializableExtra("DATA");
		initLayout();
	}

	private void initLayout() {
		res = getResources();
		((TextView)findViewById(ResUtil.getInstance(this).id("cx_titleTv"))).setText("查看地图");
		backBtn = (Button)findViewById(ResUtil.getInstance(this).id("cx_left_button"));
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LineMapActivity.this.finish();
			}
		});
		
		mMapView.getController().enableClick(true);
		mMyLocationOverlay = new MyLocationOverlay(mMapView);
		LocationData locData = new LocationData();
		/**
		 * 设定初始位置
		 */
		locData.latitude = BusOnlineApp.getCurrentLocation().getLatitude();
		locData.longitude = BusOnlineApp.getCurrentLocation().getLongitude();
		locData.direction = BusOnlineApp.getCurrentLocation().getDerect();
		mMyLocationOverlay.setData(locData);
		mMapView.getOverlays().add(mMyLocationOverlay);

		mPathOverlay = new PathOverlay(mMapView, busLine.path, false);
		mMapView.getOverlays().add(mPathOverlay);
		busStationMarker = res.getDrawable(ResUtil.getInstance(this).drawable("cx_bus_station_marker"));
		stationOverlay = new StationOverlay(this, busStationMarker, mMapView,
				busLine.station, false);
		// Station taps cannot change the reference station here, so no change listener is
		// attached.
		stationOverlay.setChangeRefStationable(false);
		mMapView.getOverlays().add(stationOverlay);

		// The station bounds are widened to include the user's micro-degree position. For example,
		// a user at latitude 39.95 above bounds topping out at 39.90 stretches the latitude range,
		// and the centre moves toward the user.
		Rect rect = new Rect(stationOverlay.getBound());
		/**
		 * 将中心点设定到站点范围与当前位置的中心
		 */
		rect.union((int) (locData.longitude * 1E6),
				(int) (locData.latitude * 1E6));
		mMapView.getController().setZoom(13.0f);
		mMapView.getController().setCenter(
				new GeoPoint(rect.centerY(), rect.centerX()));
		mMapView.refresh();

	}

	@Override
	protected void onDestroy() {
		// Only the path and station overlays are destroyed.
		if (stationOverlay != null)
			stationOverlay.destroy();
		if (mPathOverlay != null)
			mPathOverlay.destroy();
		super.onDestroy();
	}
}
