/*
 * Map marker item that carries the Car it was built from, so the tap handler can read that bus's
 * details.
 */
package com.quavivio.app.bus.map;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavivio.app.bus.bean.Car;

public class CarOverlayItem extends OverlayItem {
	private Car car;
	public CarOverlayItem(GeoPoint point, String title, String snippet, Car bc) {
		super(point, title, snippet);
		this.car = bc;
	}
	public Car getBusCar() {
		return car;
	}
}
