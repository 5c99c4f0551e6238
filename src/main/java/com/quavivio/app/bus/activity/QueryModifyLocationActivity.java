/*
 * Lets the user pick a place by panning a map: a marker starts at the app's last known fix, or at
 * the map centre if there is none, and the submit button reverse-geocodes whatever point is at the
 * map centre. The single LocationData object is shared by the marker overlay, the delayed opening
 * animation and the my-location button, so each of them moves the same marker. The geocode reply
 * arrives in the MKSearch listener set up in initSearch. On success it ends the activity with
 * RESULT_OK and a LocationInfo under "location_info"; on failure the user stays on the map.
 */
package com.quavivio.app.bus.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.BusOnlineEnv;
import com.quavivio.app.bus.bean.LocationInfo;
import com.quavivio.app.bus.util.ResUtil;

public class QueryModifyLocationActivity extends ExActivity {
	private TextView mTextViewTitle;
	private Button mButtonBack;
	private Button mButtonSubmit;
	private Button mButtonMyLocation;
	private MyLocationOverlay myLocationOverlay = null;
	private MapView mMapView;
	private MapController mMapController;
	/**
	 * Coordinates here are in degrees; every GeoPoint built from them multiplies by 1e6 and casts
	 * to int, which truncates (39.9151234 becomes 39915123).
	 */
	private LocationData locData = null;
	private GeoPoint mGeoCurrentPoint;
	private MKSearch mSearch;
	private GeoPoint mCenter;
	private ProgressDialog mProgressDialog;

	/**
	 * Read once in onCreate and never refreshed, so the my-location button always returns to this
	 * same fix.
	 */
	private BDLocation mLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getInstance(this).layout("cx_activity_modify_location2"));
		// Must run before anything below touches the view fields, which stay null until it fills
		// them.
		findViewById();
		mTextViewTitle.setText(ResUtil.getInstance(this).string(
				"cx_title_activity_modify_location"));
		mButtonBack.setVisibility(View.VISIBLE);
		mButtonSubmit.setVisibility(View.VISIBLE);
		locData = new LocationData();

		mLocation = BusOnlineApp.getCurrentLocation();

		mMapController = mMapView.getController();
		myLocationOverlay = new MyLocationOverlay(mMapView);
		myLocationOverlay.setMarker(getResources().getDrawable(ResUtil.getInstance(this).drawable("cx_location")));
		myLocationOverlay.setData(locData);
		mMapView.getOverlays().add(myLocationOverlay);
		mMapController.setZoom(18);
		if (mLocation != null) {
			locData.latitude = mLocation.getLatitude();
			locData.longitude = mLocation.getLongitude();
			locData.accuracy = mLocation.getRadius();
			locData.direction = mLocation.getDerect();
		}else{
			// With no fix, the marker sits on the map's current centre and accuracy and direction
			// keep their LocationData defaults.
			mGeoCurrentPoint = mMapView.getMapCenter();
			// Converts E6 integers to degrees, e.g. 39915000 / 1e6 = 39.915.
			locData.latitude = mGeoCurrentPoint.getLatitudeE6() / 1e6;
			locData.longitude = mGeoCurrentPoint.getLongitudeE6() / 1e6;
			Toast.makeText(this, "未获取当前位置", Toast.LENGTH_SHORT).show();
		}
		myLocationOverlay.setData(locData);
		mMapView.refresh();
		initSearch();
		addClickEvent();

		// After 400 ms on the main thread the map animates to whatever locData holds at that
		// moment, not at the moment this was posted.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mMapController.animateTo(new GeoPoint((int) (locData.latitude * 1e6),
						(int) (locData.longitude * 1e6)));
			}
		}, 400);
	}

	private void findViewById() {
		mTextViewTitle = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
		mButtonBack = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
		mButtonSubmit = (Button) findViewById(ResUtil.getInstance(this).id("cx_right_button"));
		mButtonMyLocation = (Button) findViewById(ResUtil.getInstance(this).id("cx_my_place_button"));
		mMapView = (MapView) findViewById(ResUtil.getInstance(this).id("cx_bmapView"));
	}

	/**
	 * Called first in every geocode reply, so the submit button is usable again whether the lookup
	 * worked or not.
	 */
	private void progressDialogDimiss() {
		mButtonSubmit.setEnabled(true);
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void addClickEvent() {

		mButtonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mButtonSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled so a second reverse geocode can't start while one is pending. The
				// dialog can be cancelled, but cancelling doesn't re-enable the button; only a
				// reply does.
				mButtonSubmit.setEnabled(false);
				mProgressDialog = ProgressDialog.show(
						QueryModifyLocationActivity.this, "", "正在获取地址信息...", true,
						true);
				// The chosen point is the map centre, not the marker, so panning the map is what
				// selects a location.
				mCenter = mMapView.getMapCenter();
				mSearch.reverseGeocode(mCenter);
			}
		});

		mButtonMyLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// no known location to move to
				if (mLocation == null) {
					return;
				}
				locData.latitude = mLocation.getLatitude();
				locData.longitude = mLocation.getLongitude();
				locData.accuracy = mLocation.getRadius();
				locData.direction = mLocation.getDerect();
				myLocationOverlay.setData(locData);
				mMapController.animateTo(new GeoPoint((int) (locData.latitude * 1e6),
						(int) (locData.longitude * 1e6)));
			}
		});
	}

	private void initSearch() {
		mSearch = new MKSearch();
		// Only the address callback does anything; every other search callback is left empty.
		mSearch.init(BusOnlineEnv.getBMapMan(), new MKSearchListener() {
			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult busResult,
					int iError) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				progressDialogDimiss();
				// Error code 0 with a non-null result counts as success. The coordinates are
				// stored as E6 integers, not degrees.
				if (error == 0 && res != null) {
					LocationInfo locationInfo = new LocationInfo();
					locationInfo.setName(res.strAddr);
					locationInfo.setLatitude(res.geoPt.getLatitudeE6());
					locationInfo.setLongitude(res.geoPt.getLongitudeE6());

					Intent data = new Intent();
					data.putExtra("location_info", locationInfo);
					
					// The result is set before finish so the caller receives it in
					// onActivityResult.
					setResult(RESULT_OK, data);
					finish();
				} else {
					Toast.makeText(QueryModifyLocationActivity.this, "地址解析失败！", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {
			}
		});

	}

	@Override
	protected void onPause() {
		// The map view has to be told about each lifecycle change, so pause, resume and destroy
		// are passed on to it.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.destroy();
	}

	class OverlayTest extends ItemizedOverlay<OverlayItem> {

		// 用MapView构造ItemizedOverlay
		public OverlayTest(Drawable mark, MapView mapView) {
			super(mark, mapView);
		}

		/**
		 * Tapping an item only logs its index and returns true.
		 */
		@Override
		protected boolean onTap(int index) {
			System.out.println("item onTap: " + index);
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			super.onTap(pt, mapView);
			return false;
		}
	}

}
