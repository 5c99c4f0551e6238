/*
 * Stand-in for the Baidu map SDK (not served by any registry; a renderer that is not rebuilt here): the position that a MyLocationOverlay shows.
 */
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
