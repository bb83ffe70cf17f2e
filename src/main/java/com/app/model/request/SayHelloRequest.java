/*
 * Holds a target uid, a say-hello type, an optional distance and two counts; two of its three
 * constructors also copy a count from the application object into num.
 */
package com.app.model.request;

import com.app.ALWApplication;
import com.app.helper.ToastUtil;

public class SayHelloRequest{
	private String uid;
	private int sayHelloType;
	private int sayHelloNum;
	private int num;
	private String distance;
	
	public SayHelloRequest(String uid, int sayHelloType){
		this.uid = uid;
		this.sayHelloType = sayHelloType;
		// sayHelloNum stays 0 here; the distance constructor below never calls setSayHelloNum, so
		// num stays 0 there too.
		setSayHelloNum();
	}
	
	public SayHelloRequest(String uid, int sayHelloType, int sayHelloNum){
		this.uid = uid;
		this.sayHelloType = sayHelloType;
		this.sayHelloNum = sayHelloNum;
		setSayHelloNum();
	}
	
	public SayHelloRequest(String uid, int sayHelloType, String distance){
		this.uid = uid;
		this.sayHelloType = sayHelloType;
		this.distance = distance;
	}
	
	/**
	 * Runs only when ToastUtil.isSayHelloEnabled() is true and the type is not 5; a stored count
	 * of 0 is raised to 1 and written back, e.g. stored 0 gives num 1, while stored 3 gives num 3
	 * unchanged.
	 */
	private void setSayHelloNum(){
		if(ToastUtil.isSayHelloEnabled() && sayHelloType != 5){
			ALWApplication app = ALWApplication.getInstance();
			num = app.getSayHelloCount();
			if(num == 0){
				num ++;
				app.setSayHelloCount(num);
			}
		}
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getSayHelloType() {
		return sayHelloType;
	}

	public void setSayHelloType(int sayHelloType) {
		this.sayHelloType = sayHelloType;
	}

	public int getSayHelloNum() {
		return sayHelloNum;
	}

	/**
	 * Unlike the private no-argument setSayHelloNum, this sets sayHelloNum and leaves num
	 * untouched.
	 */
	public void setSayHelloNum(int sayHelloNum) {
		this.sayHelloNum = sayHelloNum;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

}
