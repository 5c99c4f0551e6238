/*
 * Stand-in for the Baidu map SDK (not served by any registry; its offline map service is not
 * rebuilt here): the download state of a city's offline map.
 */
package com.baidu.mapapi.map;

public class MKOLUpdateElement {
	public static final int FINISHED = 4;
	public int cityID;
	public String cityName;
	public int status;
	public int ratio;
	public int serversize;
	public boolean update;
}
