package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.os.Bundle;
import android.view.View;

import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.map.MapActivity;
import com.mapabc.mapapi.map.MapView;
import com.mapabc.mapapi.map.MyLocationOverlay;
import com.sollavan.mcd2.zhsz.R;

/**
 * The map of a web page's "atm:" link: the city with the user's position, and a traffic toggle.
 */
public class GoogleMapActivity extends MapActivity {
	private MapView mapView;
	private View trafficButton;
	private MyLocationOverlay myLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.google_map);
		mapView = (MapView) findViewById(R.id.mapview);
		trafficButton = findViewById(R.id.btn_traffic);
		mapView.setBuiltInZoomControls(true);
		mapView.getController().setZoom(13);
		mapView.getController().setCenter(new GeoPoint(22533378, 113935423));
		myLocation = new MyLocationOverlay(this, mapView);
		mapView.getOverlays().add(myLocation);
		showTraffic(false);
		trafficButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showTraffic(!mapView.isTraffic());
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void showTraffic(boolean on) {
		mapView.setTraffic(on);
		trafficButton.setBackgroundResource(on ? R.drawable.btn_map_traffic_chosen : R.drawable.btn_map_traffic_nor);
	}

	@Override
	protected void onResume() {
		super.onResume();
		myLocation.enableMyLocation();
	}

	@Override
	protected void onPause() {
		myLocation.disableMyLocation();
		super.onPause();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
