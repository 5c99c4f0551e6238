package com.quavivio.app.bus.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of a tracking request: the cars of the line before the chosen station.
 */
public class CarListJSONResponse extends JSONResponse {
	public ArrayList<Car> busCarList = new ArrayList<Car>();

	public CarListJSONResponse() {
		super();
	}

	/**
	 * Reads errcode, success and msg, then the cars of data.car; without data, success is false.
	 */
	public CarListJSONResponse(JSONObject json) throws JSONException {
		super(json);
		JSONObject data = json.optJSONObject("data");
		if (data == null) {
			this.success = false;
			return;
		}
		JSONArray cars = data.optJSONArray("car");
		if (cars != null) {
			for (int i = 0; i < cars.length(); i++) {
				JSONObject car = cars.optJSONObject(i);
				if (car != null) {
					busCarList.add(new Car(car));
				}
			}
		}
	}
}
