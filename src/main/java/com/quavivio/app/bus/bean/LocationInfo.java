package com.quavivio.app.bus.bean;

import java.io.Serializable;

/**
 * A place: name, address, city, uid, and its point in microdegrees.
 */
public class LocationInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String address;
	private String city;
	private String uId;
	private int latitude;
	private int longitude;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setUId(String uId) {
		this.uId = uId;
	}

	public int getLatitude() {
		return latitude;
	}

	public void setLatitude(int latitude) {
		this.latitude = latitude;
	}

	public int getLongitude() {
		return longitude;
	}

	public void setLongitude(int longitude) {
		this.longitude = longitude;
	}
}
