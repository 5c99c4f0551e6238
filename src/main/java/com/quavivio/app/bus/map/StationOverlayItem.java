/*
 * Map marker item that keeps the BusStation it was built from, so taps and reference-station
 * lookups by id can read that station's name and id.
 */
package com.quavivio.app.bus.map;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavivio.app.bus.bean.BusStation;

public class StationOverlayItem extends OverlayItem {
	private BusStation busStation;
	public StationOverlayItem(GeoPoint point, String title, String snippet, BusStation busStation) {
		super(point, title, snippet);
		this.busStation = busStation;
	}
	
	public BusStation getBusStation() {
		return busStation;
	}
}
