/*
 * Shows the stations of a bus line as tappable markers and lets the user pick one as the reference
 * station. The constructor converts each BusStation to a GeoPoint and records the E6 bounding box.
 * With two or more stations it enlarges the first and last markers and pins start and end images
 * above them. A single popup showing the station name is added to the map once, kept hidden, and
 * moved to whichever station is tapped; its button calls setToRefStation for that station.
 * setToRefStation swaps markers, notifies the registered listener and hides the popup.
 */
package com.quavivio.app.bus.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavivio.app.bus.bean.BusStation;
import com.quavivio.app.bus.util.LatLonUtil;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;

public class StationOverlay extends ItemizedOverlay<StationOverlayItem> {
	private Drawable stationMarker, stationRefMarker, stationMarkerBig;
	
	private Drawable startMarket, endMarket;
	
	/**
	 * Index of the last tapped station and of the current reference station; -1 means none yet.
	 * setToRefStation uses the second to restore the previous marker.
	 */
	private int currentClickedIdx = -1, currentRefStationIdx = -1;

	
	private MapController mapController;
	private View stationPopView;
	private TextView busStationTv;
	private MapView mMapView;
	private Button button;

	// 记录经纬度
	private int minLat = Integer.MAX_VALUE;
	private int maxLat = Integer.MIN_VALUE;
	private int minLon = Integer.MAX_VALUE;
	private int maxLon = Integer.MIN_VALUE;

	public StationOverlay(Context context, Drawable defaultMarker, MapView mapView,
			ArrayList<BusStation> stations, boolean adjustmentBaiDu) {
		super(defaultMarker, mapView);
		mMapView = mapView;

		Resources resource = context.getApplicationContext().getResources();
		mapController = mapView.getController();

		stationPopView = LayoutInflater.from(context).inflate(ResUtil.getInstance(context).layout("cx_bus_station_pop_view"), null);
		busStationTv = (TextView) stationPopView.findViewById(ResUtil.getInstance(context).id("cx_busStationTv"));
		button = (Button) stationPopView.findViewById(ResUtil.getInstance(context).id("cx_busStationModifyBtn"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button acts on the most recently tapped station, which is the one the
				// visible popup belongs to.
				setToRefStation(getCurrentClickedIdx());
			}
		});
		// The popup is added to the map only here and starts hidden; onTap repositions it instead
		// of adding it again.
		mMapView.addView(stationPopView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER));
		stationPopView.setVisibility(View.GONE);
		
		stationMarker = resource.getDrawable(ResUtil.getInstance(context).drawable("cx_bus_station_marker"));
		stationRefMarker = resource.getDrawable(ResUtil.getInstance(context).drawable("cx_bus_station_ref_marker"));
		stationMarkerBig = resource.getDrawable(ResUtil.getInstance(context).drawable("cx_bus_station_marker_big"));
		
		startMarket = resource.getDrawable(ResUtil.getInstance(context).drawable("cx_start_market"));
		endMarket = resource.getDrawable(ResUtil.getInstance(context).drawable("cx_end_market"));
		
		GeoPoint geoPoint;
		StationOverlayItem bloi;
		if (stations != null) {
			for (BusStation b : stations) {
				if (adjustmentBaiDu) {
					geoPoint = LatLonUtil.fromWgs84ToBaidu(b.lat, b.lng);
				} else {
					geoPoint = LatLonUtil.fromLatLngToGeoPoint(b.lat, b.lng);
				}
				// Bounds are tracked in E6 units after conversion, so they match where the markers
				// are drawn.
				maxLon = Math.max(geoPoint.getLongitudeE6(), maxLon);
				maxLat = Math.max(geoPoint.getLatitudeE6(), maxLat);
				minLon = Math.min(geoPoint.getLongitudeE6(), minLon);
				minLat = Math.min(geoPoint.getLatitudeE6(), minLat);
				bloi = new StationOverlayItem(geoPoint, "", "", b);
				bloi.setMarker(stationMarker);
				boundCenter(bloi);
				addItem(bloi);
			}
		}
		
		// Endpoint decoration needs at least two items. A single station keeps the plain marker
		// and gets no start or end image.
		if (size() > 1) {
			getItem(0).setMarker(stationMarkerBig);
			getItem(size()-1).setMarker(stationMarkerBig);
			
			ImageView startImg = new ImageView(context);
			startImg.setImageDrawable(startMarket);
			LinearLayout layout = new LinearLayout(context);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The layout is anchored at its bottom centre on the station, so 30 px of margin below
			// the image lifts it above the point. Both layouts share this params object.
			param.bottomMargin = 30;
			layout.addView(startImg, param);
			mapView.addView(layout, 1, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, getItem(0).getPoint(), MapView.LayoutParams.BOTTOM_CENTER));
			
			ImageView endImg = new ImageView(context);
			endImg.setImageDrawable(endMarket);
			LinearLayout layout1 = new LinearLayout(context);
			layout1.addView(endImg, param);
			mapView.addView(layout1, 1, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, getItem(size()-1).getPoint(), MapView.LayoutParams.BOTTOM_CENTER));
		}
	}
	
	/**
	 * Shows or hides the popup button that makes the tapped station the reference station.
	 */
	public void setChangeRefStationable(boolean yes) {
		if (yes) button.setVisibility(View.VISIBLE);
		else button.setVisibility(View.GONE);
	}
	
	public void destroy() {
		if (getAllItem() != null) getAllItem().clear();
	}
	
	/**
	 * Recycles the bitmap behind a BitmapDrawable unless it is already recycled. Other drawable
	 * types are ignored, and any error is only logged.
	 */
	private void recyleDrawable(Drawable drawable) {
		try {
			if (drawable != null && drawable instanceof BitmapDrawable) {
				Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
				if (!bmp.isRecycled()) {
					bmp.recycle();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike PathOverlay.getBound, top holds the minimum latitude and bottom the maximum. For
	 * example, E6 latitudes 30000000 and 31000000 give top 30000000 and bottom 31000000.
	 */
	public Rect getBound() {
		Rect bound = new Rect(minLon, minLat, maxLon, maxLat);
		return bound;
	}
	
	@Override
	protected boolean onTap(int index) {
		// Records the tap and moves the shared popup to the station's point, anchored at its
		// bottom centre. It then shows the popup and animates the map there; returning true marks
		// the tap as handled.
		StationOverlayItem bloi = (StationOverlayItem) getItem(index);
		BusStation busStation = bloi.getBusStation();
		currentClickedIdx = index;
		if (busStation.name != null) {
			busStationTv.setText(busStation.name);
		}
		mMapView.updateViewLayout(stationPopView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, bloi.getPoint(), MapView.LayoutParams.BOTTOM_CENTER));
		stationPopView.setVisibility(View.VISIBLE);
		// 设置地图中心点
		mapController.animateTo(bloi.getPoint());
		return true;
	}

	public int getCurrentClickedIdx() {
		return currentClickedIdx;
	}
	
	public int getCurrentRefStationIdx() {
		return currentRefStationIdx;
	}
	
	/**
	 * Linear search by station id: the first matching item becomes the reference, and a missing id
	 * changes nothing. stationID must not be null, since equals is called on it.
	 */
	public void setToRefStation(String stationID) {
		for (int i=0; i<size(); i++) {
			StationOverlayItem bloi = (StationOverlayItem) getItem(i);
			if (stationID.equals(bloi.getBusStation().id)) {
				setToRefStation(i);
				break;
			}
		}
	}
	
	/**
	 * idx must be a valid item index. The previous reference marker is restored first, so only one
	 * station shows the reference icon at a time.
	 */
	public void setToRefStation(int idx) {
		// 复位前一个ref station
		if (currentRefStationIdx != -1) {
			// The first and last items get the big marker back only when there are two or more
			// items, matching the constructor.
			getItem(currentRefStationIdx).setMarker(size() > 1 && (currentRefStationIdx == 0 || currentRefStationIdx == size()-1)
					? stationMarkerBig : stationMarker);
			updateItem(getItem(currentRefStationIdx));
		}
		
		getItem(idx).setMarker(stationRefMarker);
		updateItem(getItem(idx));
		currentRefStationIdx = idx;
		// The listener is notified after the markers are updated, with the new index and its
		// station.
		if (mListener != null) {
			StationOverlayItem bloi = (StationOverlayItem) getItem(idx);
			mListener.onChanged(currentRefStationIdx, bloi.getBusStation());
		}
		// Hiding the popup and refreshing the map make the swapped markers visible at once.
		stationPopView.setVisibility(View.GONE);
		mMapView.refresh();
	}
	
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		stationPopView.setVisibility(View.GONE);
		return super.onTap(p, mapView);
	}
	
	private OnChangeRefStationListener mListener;
	public void setOnChangeRefStationListener(OnChangeRefStationListener listener) {
		mListener = listener;
	}
	
	public interface OnChangeRefStationListener {
		public void onChanged(int idx, BusStation busStation);
	}
}
