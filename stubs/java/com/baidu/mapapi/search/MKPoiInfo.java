/*
 * Stand-in for the Baidu search SDK (not served by any registry; its search service is not rebuilt
 * here): a place: name, address, city, uid and point.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public String address;
	public String city;
	public String uid;
	public GeoPoint pt;
}
