/*
 * Stand-in for the Baidu search SDK (not served by any registry; its search service is not rebuilt
 * here): a start or end of a route: a name, a point, or both.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
	public String name;
	public GeoPoint pt;
}
