/*
 * Mutable position record. Latitude and longitude are doubles that default to 0.0 when unset, and
 * the province and city names default to null. It is Serializable, so it can be stored or passed
 * along whole.
 */
package com.app.model;

import java.io.Serializable;

public class LocationInfo implements Serializable {
	private static final long serialVersionUID = 1127057660481256576L;
	private double latitude;
	private double longitude;
	private String province;
	private String city;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
