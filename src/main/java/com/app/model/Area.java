/*
 * Mutable Serializable bean holding the province, city and area ids and names of a place. The ids
 * default to 0 and the names to null until set.
 */
package com.app.model;

import java.io.Serializable;

public class Area implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored forms readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 179875734402911837L;
	private int provinceId;
	private String provinceName;
	private int cityId;
	private String cityName;
	private int areaId;
	private String areaName;

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
