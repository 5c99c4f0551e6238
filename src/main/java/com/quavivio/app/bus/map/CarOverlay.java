/*
 * Shows live bus positions as map markers, with a popup for the tapped bus. setCars rebuilds every
 * item from a list of Car. It copies the line name, run time, direction and reference-station name
 * from the app-wide current line and station, and picks a normal or gray icon from the car's stop
 * difference to the reference station. onTap(int) fills the inflated popup view with the same
 * data, renders it to a bitmap, shows it at the car and centres the map. A tap on the popup or on
 * the map hides it again, and index and isPopupShow record the current selection.
 */
package com.quavivio.app.bus.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.bean.Car;
import com.quavivio.app.bus.util.BMapUtil;
import com.quavivio.app.bus.util.CommonUtil;
import com.quavivio.app.bus.util.LatLonUtil;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class CarOverlay extends ItemizedOverlay<CarOverlayItem> {
	// 用MapController完成地图控制
	private MapController mapController;

	/**
	 * Normal and gray bus icons; the gray one marks cars treated as having passed the reference
	 * station.
	 */
	private Drawable carState1, carState2;
	
	private View busCarPopView;
	private TextView busLineNameTv, busRunTimeTv, busDirectionTv, busDistanceTv;
	
	/**
	 * Holds one element because showPopup takes an array of bitmaps; slot 0 is replaced on each
	 * tap and recycled in destroy.
	 */
	private Bitmap[] bitMaps;
	
	// 弹出泡泡图层
	private PopupOverlay mPopup = null;
	
	private boolean isPopupShow = false;
	/**
	 * Index of the tapped car item, or -1 when none is selected.
	 */
	private int index = -1;
	
	/**
	 * 当前选中的item
	 * @return
	 */
	public int getSelected() {
		return index;
	}
	
	public boolean isPopupShow() {
		return isPopupShow;
	}

	public CarOverlay(Context context, Drawable defaultMarker, MapView mapView) {
		super(defaultMarker, mapView);

		carState1 = context.getApplicationContext().getResources().getDrawable(ResUtil.getInstance(context).drawable("cx_bus_ico"));
		carState2 = context.getApplicationContext().getResources().getDrawable(ResUtil.getInstance(context).drawable("cx_bus_ico_gray"));
		
		mapController = mapView.getController();

		busCarPopView = LayoutInflater.from(context.getApplicationContext()).inflate(ResUtil.getInstance(context).layout("cx_bus_car_pop_view"), null);
		busLineNameTv = (TextView) busCarPopView.findViewById(ResUtil.getInstance(context).id("cx_busLineNameTv"));
		busRunTimeTv = (TextView) busCarPopView.findViewById(ResUtil.getInstance(context).id("cx_busRunTimeTv"));
		busDirectionTv = (TextView) busCarPopView.findViewById(ResUtil.getInstance(context).id("cx_busDirectionTv"));
		busDistanceTv = (TextView) busCarPopView.findViewById(ResUtil.getInstance(context).id("cx_busDistanceTv"));
		
		PopupClickListener popListener = new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				// The parameter shadows the field index. 0 is the position of the only bitmap
				// passed to showPopup, so tapping the popup hides it and forces a redraw.
				if (index == 0) {
					mPopup.hidePop();
					isPopupShow = false;
					mMapView.refresh();
				}
			}
		};
		mPopup = new PopupOverlay(mMapView, popListener);
                
        bitMaps = new Bitmap[1];
	}

	/**
	 * Replaces every marker with one per car. A null list returns early and leaves the old markers
	 * in place, while an empty list clears them all. BusOnlineApp.sCurrentBusLine must already be
	 * set, because it is read without a null check. synchronized keeps two calls from interleaving
	 * removeAll and addItem.
	 */
	public synchronized void setCars(ArrayList<Car> cars) {
		// 构造ItemizedOverlay
		if (cars == null) {
			return;
		}
		removeAll();
		List<OverlayItem> geoList = new ArrayList<OverlayItem>();
		CarOverlayItem bloi;
		for (Car car : cars) {
			car.lineName = BusOnlineApp.sCurrentBusLine.line_name;
			car.runTime = BusOnlineApp.sCurrentBusLine.begin_time + "--" + BusOnlineApp.sCurrentBusLine.end_time;
			car.direction = BusOnlineApp.sCurrentBusLine.to;
			if (BusOnlineApp.sCurrentStationRef != null) {
				car.stationRefName = BusOnlineApp.sCurrentStationRef.name;
			}
			
			bloi = new CarOverlayItem(LatLonUtil.fromLatLngToGeoPoint(car.lat, car.lng), "", "", car);

			// Stop difference used to choose the icon; a negative value is treated as passed. Any
			// exception, such as a null sCurrentStationRef, leaves it at 0, which is the
			// at-station case.
			int distance = 0;
			try {
				distance = CommonUtil.getDifference(car.staticinRefId, BusOnlineApp.sCurrentStationRef.id, BusOnlineApp.sCurrentBusLine.station);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A positive distance sets no marker here; onTap assigns carState1 when such a car is
			// tapped.
			if (distance < 0) { // 过站
				bloi.setMarker(carState2);
			} else if (distance == 0) {
				if (car.staticinRefState == 2) { // 已过站
					bloi.setMarker(carState2);
				} else {
					bloi.setMarker(carState1);
				}
			}
			boundCenter(bloi);
			geoList.add(bloi);
		}
		addItem(geoList);
		geoList.clear();
	}

	@Override
	public boolean onTap(int index) {
		CarOverlayItem item = (CarOverlayItem) getItem(index);
		Car busCar = item.getBusCar();
		if (busCar.lineName != null) {
			busLineNameTv.setText(busCar.lineName);
		}
		if (busCar.runTime != null) {
			busRunTimeTv.setText(busCar.runTime);
		}
		if (busCar.direction != null) {
			// The popup view is reused between taps, so setText clears the earlier text before the
			// coloured direction and suffix are appended.
			busDirectionTv.setText("开往");
			SpannableString dirSs = new SpannableString(busCar.direction);
			dirSs.setSpan(new ForegroundColorSpan(0xff689a00), 0, busCar.direction.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			busDirectionTv.append(dirSs);
			busDirectionTv.append("方向");
		}
		

		int distance = 0;
		try {
			distance = CommonUtil.getDifference(busCar.staticinRefId, BusOnlineApp.sCurrentStationRef.id,
					BusOnlineApp.sCurrentBusLine.station);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Same stop difference as in setCars, recomputed at tap time so the text and marker follow
		// the current reference station.
		if (distance < 0) { // 过站
			item.setMarker(carState2);
			busDistanceTv.setText(busCar.name + "已过站");
		} else if (distance == 0) {
			if (busCar.staticinRefState == 2) { // 已过站
				busDistanceTv.setText(busCar.name + "已过站");
			} else {
				busDistanceTv.setText(busCar.name + "已经到站");
			}
			
		} else {
			item.setMarker(carState1);
			// setText, even with an empty string, resets the view before the appended pieces, so
			// text from the previous car is not kept.
			if (!TextUtils.isEmpty(busCar.name)) {
				busDistanceTv.setText(busCar.name);
			} else {
				busDistanceTv.setText("");
			}
			busDistanceTv.append("离");
			if (busCar.stationRefName != null) {
				SpannableString srnSs = new SpannableString(busCar.stationRefName);
				srnSs.setSpan(new ForegroundColorSpan(Color.RED), 0, busCar.stationRefName.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				busDistanceTv.append(srnSs);
			}
			busDistanceTv.append("还有");
			String disStr = String.valueOf(distance);
			SpannableString disSs = new SpannableString(disStr);
			disSs.setSpan(new ForegroundColorSpan(Color.RED), 0, disStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			busDistanceTv.append(disSs);
			busDistanceTv.append("站，");
			busDistanceTv.append("约");
			// Above 60 seconds the wait is split into minutes and seconds, so 125 gives 2 and 5.
			// At 60 or less it is shown as plain seconds, so 60 shows as 60.
			if (busCar.waittime > 60) {
				String waittimeStr = String.valueOf((busCar.waittime / 60));
				SpannableString waittimeSs = new SpannableString(waittimeStr);
				waittimeSs.setSpan(new ForegroundColorSpan(Color.RED), 0, waittimeStr.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				busDistanceTv.append(waittimeSs);
				busDistanceTv.append("分");
				waittimeStr = String.valueOf((busCar.waittime % 60));
				waittimeSs = new SpannableString(waittimeStr);
				waittimeSs.setSpan(new ForegroundColorSpan(Color.RED), 0, waittimeStr.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				busDistanceTv.append(waittimeSs);
				busDistanceTv.append("秒");
			} else {
				String waittimeStr = String.format("%1$d", busCar.waittime);
				SpannableString waittimeSs = new SpannableString(waittimeStr);
				waittimeSs.setSpan(new ForegroundColorSpan(Color.RED), 0, waittimeStr.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				busDistanceTv.append(waittimeSs);
				busDistanceTv.append("秒");
			}
		}
		
		// The popup bitmap is rebuilt from the updated view on every tap. The previous one is
		// recycled first, so only one is held at a time.
		if (bitMaps[0] != null && !bitMaps[0].isRecycled()) {
        	bitMaps[0].recycle();
        }
        bitMaps[0] = BMapUtil.getBitmapFromView(busCarPopView);
		
		mPopup.showPopup(bitMaps, item.getPoint(), 0);
		isPopupShow = true;
		// 设置地图中心点
		mapController.setCenter(item.getPoint());
		// Stored after the popup is shown; getSelected returns it until a map tap resets it to -1.
		this.index = index;
		return true;
	}
	
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		// Any map tap first hides the popup and clears the selection, then hands the tap to the
		// base class for its own handling.
		mPopup.hidePop();
		index = -1;
		isPopupShow = false;
		return super.onTap(p, mapView);
	}
	
	/**
	 * Frees the popup bitmap. bitMaps is set to null only when a live bitmap existed, so onTap
	 * must not run afterwards.
	 */
	public void destroy() {
		if (bitMaps[0] != null && !bitMaps[0].isRecycled()) {
        	bitMaps[0].recycle();
        	bitMaps = null;
        	System.gc();
        }
	}
}
