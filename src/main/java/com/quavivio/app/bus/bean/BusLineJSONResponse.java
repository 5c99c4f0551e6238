/*
 * Parses the bus line reply into live vehicles, one reference station and a full line with its
 * path. The JSONResponse constructor reads errcode, success and msg first, then this constructor
 * walks the "data" object: "car" becomes Car objects, "station" a BusStation, and "subline" a
 * BusLine with its path points and stations. A missing "data" or "subline" object sets success to
 * false even if the server sent true.
 */
package com.quavivio.app.bus.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusLineJSONResponse extends JSONResponse {
	public ArrayList<Car> busCarList;
	public BusStation busStationRef; 
	public BusLine busLine;

	/**
	 * The no-arg constructor leaves busCarList, busStationRef and busLine null.
	 */
	public BusLineJSONResponse() {
		super();
	}

	public BusLineJSONResponse(JSONObject json) throws JSONException {
		super(json);
		// The list is created before the "data" check, so it is an empty list rather than null
		// when "data" is missing.
		busCarList = new ArrayList<Car>();
		JSONObject dataJobj;
		// If "data" is absent or not an object, success becomes false and parsing stops, leaving
		// busStationRef and busLine null.
		if ((dataJobj = json.optJSONObject("data")) == null) {
			this.success = false;
			return;
		}
		//解析车辆
		JSONArray carArrayObj = dataJobj.optJSONArray("car");
		if (carArrayObj != null) {
			int len = carArrayObj.length();
			// Elements that are not JSON objects are skipped, so for an array like [1, {...}] only
			// one Car is added.
			for (int i = 0; i < len; i++) {
				JSONObject tmp = carArrayObj.optJSONObject(i);
				if (tmp != null) {
					Car busCar = new Car(tmp);
					busCarList.add(busCar);
				}
			}
		}
		//解析站点
		JSONObject refJObj = dataJobj.optJSONObject("station");
		if(refJObj!=null){
			busStationRef = new BusStation(refJObj); 
		}
		//解析路径
		JSONObject sublineJObj= dataJobj.optJSONObject("subline");
		if(sublineJObj!=null){
			busLine = new BusLine();
			busLine.path=new ArrayList<BusLinePoint>();
			busLine.station=new ArrayList<BusStation>(); 
			busLine.begin_time = sublineJObj.optString("begin_time");
			busLine.end_time = sublineJObj.optString("end_time");
			busLine.from = sublineJObj.optString("start_station");
			busLine.price = sublineJObj.optString("price");
			busLine.to = sublineJObj.optString("end_station");
			busLine.line_name = sublineJObj.optString("line_name");
			busLine.isibus = sublineJObj.optInt("isopen");
			// The subline ids go into line_id and line_id2, while subline_id and subline_id2 keep
			// their default "0"; optString gives "" for a missing key.
			busLine.line_id = sublineJObj.optString("sublineid");
			busLine.line_id2 = sublineJObj.optString("sublineid2");
			JSONArray pathArrayObj = sublineJObj.optJSONArray("path");
			if (pathArrayObj != null) {
				int len = pathArrayObj.length();
				for (int i = 0; i < len; i++) {
					JSONObject tmp = pathArrayObj.optJSONObject(i);
					if (tmp != null) {
						BusLinePoint busPath = new BusLinePoint(tmp);
						busLine.path.add(busPath);
					}
				}
			}
			
			JSONArray stationArrayObj = sublineJObj.optJSONArray("station");
			if (stationArrayObj != null) {
				int len = stationArrayObj.length();
				for (int i = 0; i < len; i++) {
					JSONObject tmp = stationArrayObj.optJSONObject(i);
					if (tmp != null) {
						BusStation station = new BusStation(tmp);
						busLine.station.add(station);
					}
				}
			}
		}else{
			
			// success is forced false here even though busCarList and busStationRef may already
			// hold parsed data.
			this.success = false;	
		}
	}	
}
