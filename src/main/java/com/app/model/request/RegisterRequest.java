/*
 * Holds age, gender, location and a device-derived number for a registration request, all exposed
 * through getters and setters.
 */
package com.app.model.request;

import com.app.helper.ToastUtil;
import com.app.model.LocationInfo;

public class RegisterRequest {
	private int age;
	private int gender;
	private String centerNumber;
	private LocationInfo locationInfo;
	
	public RegisterRequest(int age, int gender, LocationInfo locationInfo){
		this.age = age;
		this.gender = gender;
		// centerNumber is not a constructor argument: it is filled from ToastUtil.getDeviceId()
		// when the object is built, and setCenterNumber can overwrite it afterwards.
		this.centerNumber = ToastUtil.getDeviceId();
		this.locationInfo = locationInfo;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getCenterNumber() {
		return centerNumber;
	}

	public void setCenterNumber(String centerNumber) {
		this.centerNumber = centerNumber;
	}

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

}
