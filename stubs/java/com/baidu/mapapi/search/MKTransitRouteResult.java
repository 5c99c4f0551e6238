/*
 * Stand-in for the Baidu search SDK (not served by any registry; its search service is not rebuilt
 * here): the plans of a transit search, or its candidate places.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKTransitRouteResult {
	final List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();
	MKRouteAddrResult addrResult;

	public int getNumPlan() {
		return plans.size();
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans.get(index);
	}

	public MKRouteAddrResult getAddrResult() {
		return addrResult;
	}
}
