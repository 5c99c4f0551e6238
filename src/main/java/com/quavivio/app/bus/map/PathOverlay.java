/*
 * Draws a bus line on the map as an opaque blue polyline. The constructor converts each
 * BusLinePoint to a GeoPoint, optionally through the WGS84-to-Baidu conversion, and tracks the
 * extreme E6 latitude and longitude. getBound then returns that box for framing. destroy drops the
 * point array and clears the overlay's graphics.
 */
package com.quavivio.app.bus.map;

import android.graphics.Rect;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavivio.app.bus.bean.BusLinePoint;
import com.quavivio.app.bus.util.LatLonUtil;

import java.util.ArrayList;

public class PathOverlay extends GraphicsOverlay {
	private GeoPoint[] points;
	private Graphic lineGraphic;
	private Geometry mGeometry = new Geometry();
	
	/**
	 * These start at the opposite integer extremes so the first point sets all four. With no
	 * points they keep these values, and getBound returns them.
	 */
	private int minLat = Integer.MAX_VALUE;
	private int maxLat = Integer.MIN_VALUE;
	private int minLon = Integer.MAX_VALUE;
	private int maxLon = Integer.MIN_VALUE;

	public PathOverlay(MapView mapview, ArrayList<BusLinePoint> linePoints, boolean adjustmentBaiDu) {
		super(mapview);
		Symbol symbol = new Symbol();
		Symbol.Color color = symbol.new Color();
		color.red = 0;
		color.green = 0;
		color.blue = 255;
		color.alpha = 255; //透明度0-255, 0为全透明, 255为不透明.
		symbol.setSurface(color, 1, 8);
		lineGraphic = new Graphic(mGeometry, symbol);
		
		int pointsLen = linePoints.size();
		points = new GeoPoint[pointsLen];
		int len = linePoints.size();
		BusLinePoint tmp;
		for (int i = 0; i < len; i++) {
			tmp = linePoints.get(i);
			// The flag decides whether raw coordinates are shifted into Baidu's system or used as
			// they are.
			if (adjustmentBaiDu) {
				points[i] = LatLonUtil.fromWgs84ToBaidu(tmp.lat, tmp.lng);
			} else {
				points[i] = LatLonUtil.fromLatLngToGeoPoint(tmp.lat, tmp.lng);
			}
			maxLon = Math.max(points[i].getLongitudeE6(), maxLon);
			maxLat = Math.max(points[i].getLatitudeE6(), maxLat);
			minLon = Math.min(points[i].getLongitudeE6(), minLon);
			minLat = Math.min(points[i].getLatitudeE6(), minLat);
		}
		mGeometry.setPolyLine(points);
		setData(lineGraphic);
	}

	/**
	 * Packs the box as left = min longitude, top = max latitude, right = max longitude and bottom
	 * = min latitude, the order BoundOverlay reads. For E6 points (30000000, 120000000) and
	 * (31000000, 121000000) the result is Rect(120000000, 31000000, 121000000, 30000000).
	 */
	public Rect getBound() {
		return new Rect(minLon, maxLat, maxLon, minLat);
	}
	
	public void destroy() {
		if (points != null) {
			int size = points.length;
			for (int i=0; i<size; i++) {
				points[i] = null;
			}
		}
		points = null;
		if (getAllGraphics() != null) getAllGraphics().clear();
	}

}
