/*
 * One live vehicle, parsed from an element of the reply's "car" array. The JSON constructor fills
 * position, heading, distance, wait time and the station reference, which it reads from the keys
 * "stationid" and "stationstate". lineName, stationRefName, direction and runTime are not filled
 * from JSON and stay null unless set directly.
 */
package com.quavivio.app.bus.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Car implements Serializable{
	public int carid;
	public String name;
	public int course; // 运行方向角度
	public long distance; // 离上车点的距离
	public long waittime; // 剩余时间
	public double lng; // 经度
	public double lat; // 纬度
	
	public String staticinRefId;//静态站点ID
	public int staticinRefState;//静态站点状态
	
	public String lineName;//线路名称
	public String stationRefName;//站点名称
	public String direction;//车辆方向
	public String runTime ; //发车时间
		
	public Car(){
		super();
	}
	
	
	/**
	 * Missing numeric keys become 0 through optInt and optLong, and missing coordinates become
	 * NaN.
	 */
	public Car(JSONObject jsonObject) throws JSONException {
		this.carid = jsonObject.optInt("carid");
		this.name= jsonObject.optString("name"); 
		this.course = jsonObject.optInt("course");
		this.distance = jsonObject.optLong("distance");
		this.waittime = jsonObject.optLong("waittime");
		this.lng = jsonObject.optDouble("lng");
		this.lat = jsonObject.optDouble("lat");
		
		this.staticinRefId = jsonObject.optString("stationid");
		this.staticinRefState = jsonObject.optInt("stationstate");
	
	}
	
	private static final long serialVersionUID = 6316218901216117661L;

	
}
