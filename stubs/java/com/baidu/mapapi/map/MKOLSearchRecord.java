/*
 * Stand-in for the Baidu map SDK (not served by any registry; its offline map service is not
 * rebuilt here): a city whose offline map can be downloaded.
 */
package com.baidu.mapapi.map;

public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
	public int size;
}
