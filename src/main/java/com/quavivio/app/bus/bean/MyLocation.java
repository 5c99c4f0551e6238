/*
 * Serializable latitude and longitude, both starting at 0.0, with the name of the provider that
 * produced them.
 */
package com.quavivio.app.bus.bean;

import java.io.Serializable;

public class MyLocation implements Serializable {
	private static final long serialVersionUID = 2566281312125217191L;
	public double mLatitude = 0.0;
	public double mLongitude = 0.0;
	public String mProvider;
}
