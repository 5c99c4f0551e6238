/*
 * Stand-in for the Baidu search SDK (not served by any registry; its search service is not rebuilt
 * here): the answer of a reverse geocode.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
	public GeoPoint geoPt;
	public String strAddr;
	public MKGeocoderAddressComponent addressComponents;
}
