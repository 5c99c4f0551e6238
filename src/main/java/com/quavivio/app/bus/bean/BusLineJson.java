package com.quavivio.app.bus.bean;

import java.util.ArrayList;

/**
 * The Gson form of the offline line file: whether it holds data, and its lines.
 */
public class BusLineJson {
	private boolean success;
	private ArrayList<BusLine> data;

	public boolean isSuccess() {
		return success;
	}

	public ArrayList<BusLine> getData() {
		return data;
	}
}
