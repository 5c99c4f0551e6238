/*
 * Stand-in for the Baidu location SDK (not served by any registry; a device service that is not
 * rebuilt here): the options of a LocationClient.
 */
package com.baidu.location;

public class LocationClientOption {
	public static final int GpsFirst = 1;
	public static final int NetWorkFirst = 2;

	public boolean openGps;
	public String prodName;
	public int priority;
	public String coorType;
	public int scanSpan;
	public boolean disableCache;
	public String addrType;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void disableCache(boolean disable) {
		this.disableCache = disable;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
