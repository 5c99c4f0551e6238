/*
 * Serializable record of one searched line name and how many times it was searched.
 */
package com.quavivio.app.bus.bean;

import java.io.Serializable;

/**
 * 公交路线历史记录
 */
public class BusLineHistory implements Serializable {
	private static final long serialVersionUID = -7188234905367486726L;

	public String lineName;
	public int searchCount;
}
