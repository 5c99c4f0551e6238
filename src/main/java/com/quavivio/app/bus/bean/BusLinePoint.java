/*
 * One coordinate on a line's path, with its distance and duration text, built from JSON or left
 * empty.
 */
package com.quavivio.app.bus.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BusLinePoint implements Serializable {

	private static final long serialVersionUID = 5809151293737026718L;
	public double lng;
	public double lat;
	public String distance;
	public String duration;//持续时间

	public BusLinePoint() {
		super();
	}

	/**
	 * A missing lng or lat becomes NaN through optDouble, and a missing distance or duration
	 * becomes "".
	 */
	public BusLinePoint(JSONObject jsonObject) throws JSONException {
		this.lng = jsonObject.optDouble("lng");
		this.lat = jsonObject.optDouble("lat");
		this.distance = jsonObject.optString("distance");
		this.duration = jsonObject.optString("duration");
		
	}
	
}
