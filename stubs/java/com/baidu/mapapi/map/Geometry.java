/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here): the shape of a Graphic: a polyline or an envelope.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Geometry {
	public GeoPoint[] points;

	public void setPolyLine(GeoPoint[] points) {
		this.points = points;
	}

	public void setEnvelope(GeoPoint leftTop, GeoPoint rightBottom) {
		points = new GeoPoint[] { leftTop, rightBottom };
	}
}
