/*
 * Stand-in for the Baidu search SDK (not served by any registry; its search service is not rebuilt
 * here): the candidate places of a route search whose start or end is ambiguous.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRouteAddrResult {
	public ArrayList<MKPoiInfo> mStartPoiList;
	public ArrayList<MKPoiInfo> mEndPoiList;
}
