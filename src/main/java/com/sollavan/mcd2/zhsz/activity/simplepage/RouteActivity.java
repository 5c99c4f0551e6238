package com.sollavan.mcd2.zhsz.activity.simplepage;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.map.MapActivity;
import com.mapabc.mapapi.map.MapView;
import com.mapabc.mapapi.map.RouteOverlay;
import com.mapabc.mapapi.route.Route;
import com.mapabc.mapapi.route.Segment;
import com.sollavan.mcd2.zhsz.R;

/**
 * The route between two points (extras startLat, startLng, endLat, endLng, in degrees) by bus,
 * car or on foot: drawn on the map, its steps listed with their length and time.
 */
public class RouteActivity extends MapActivity {
	private MapView mapView;
	private GeoPoint start;
	private GeoPoint end;
	private RouteOverlay overlay;
	private int mode = Route.BusDefault;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route);
		mapView = (MapView) findViewById(R.id.route_MapView);
		start = point("startLat", "startLng");
		end = point("endLat", "endLng");
		((TextView) findViewById(R.id.autotextview_roadsearch_start)).setText("当前定位位置");
		((TextView) findViewById(R.id.autotextview_roadsearch_goals)).setText("目的地");
		findViewById(R.id.imagebtn_roadsearch_tab_transit).setOnClickListener(modeListener(Route.BusDefault));
		findViewById(R.id.imagebtn_roadsearch_tab_driving).setOnClickListener(modeListener(Route.DrivingDefault));
		findViewById(R.id.imagebtn_roadsearch_tab_walk).setOnClickListener(modeListener(Route.WalkDefault));
		findViewById(R.id.imagebtn_roadsearch_search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});
		mapView.getController().setZoom(14);
		mapView.getController().setCenter(start);
		search();
	}

	private GeoPoint point(String latKey, String lngKey) {
		try {
			return new GeoPoint((int) (Double.parseDouble(getIntent().getStringExtra(latKey)) * 1E6),
					(int) (Double.parseDouble(getIntent().getStringExtra(lngKey)) * 1E6));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private View.OnClickListener modeListener(final int routeMode) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				mode = routeMode;
				search();
			}
		};
	}

	private void search() {
		List<Route> routes;
		try {
			routes = Route.calculateRoute(this, new Route.FromAndTo(start, end), mode);
		} catch (Exception e) {
			Toast.makeText(this, R.string.not_found, Toast.LENGTH_SHORT).show();
			return;
		}
		if (routes.isEmpty()) {
			Toast.makeText(this, R.string.not_found, Toast.LENGTH_SHORT).show();
			return;
		}
		Route route = routes.get(0);
		if (overlay != null) {
			overlay.removeFromMap(mapView);
		}
		overlay = new RouteOverlay(this, route);
		overlay.addToMap(mapView);
		showSteps(route);
	}

	private void showSteps(Route route) {
		final List<Segment> steps = new ArrayList<Segment>();
		for (int i = 0; i < route.getStepCount(); i++) {
			steps.add(route.getStep(i));
		}
		ArrayAdapter<Segment> adapter = new ArrayAdapter<Segment>(this, R.layout.poi_result_list, steps) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.poi_result_list, parent, false);
				Segment s = steps.get(position);
				((TextView) row.findViewById(R.id.PoiName)).setText(s.getDescription());
				((TextView) row.findViewById(R.id.PoiAddress)).setText(s.getLength() + "米 " + s.getConsumeTime());
				return row;
			}
		};
		new AlertDialog.Builder(this).setTitle("全程" + route.getLength() + "米").setAdapter(adapter, null)
				.setPositiveButton(R.string.alertYES, null).show();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return true;
	}
}
