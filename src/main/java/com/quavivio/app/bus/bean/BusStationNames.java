/*
 * Result of a remote station fetch: a timestamp string that starts at "0", plus lists of station
 * ids to keep and to delete.
 */
package com.quavivio.app.bus.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 远程获取站点数据结果bean
 */
public class BusStationNames implements Serializable {
	public String lastTime = "0";// 时间戳
	public ArrayList<String> stations = new ArrayList<String>(); // 站点id
	public ArrayList<String> deleteStations = new ArrayList<String>();// 删除站点id
}
