/*
 * Stand-in for the Baidu search SDK (not served by any registry; its search service is not rebuilt
 * here): the listener that every search answers through.
 */
package com.baidu.mapapi.search;

public interface MKSearchListener {
	void onGetPoiResult(MKPoiResult result, int type, int iError);

	void onGetTransitRouteResult(MKTransitRouteResult result, int iError);

	void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError);

	void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError);

	void onGetAddrResult(MKAddrInfo result, int iError);

	void onGetBusDetailResult(MKBusLineResult result, int iError);

	void onGetSuggestionResult(MKSuggestionResult result, int iError);

	void onGetPoiDetailSearchResult(int type, int iError);

	void onGetShareUrlResult(MKShareUrlResult result, int type, int iError);
}
