/*
 * Lazily created singleton that maps the running package name to a WeChat app ID through four
 * fixed package and ID pairs. WxPayApi and AppRegister use the result to create and register the
 * WeChat API.
 */
package com.app.wxpay;

import com.app.ALWApplication;

public class WXPayConstants extends ALWApplication {
	private static WXPayConstants instance;
	private String firstPackage = "org.alw.dsky";
	private String firstAppId = "YOUR_WECHAT_APP_ID_1";
	private String secondPackage = "org.alw.yhnn";
	private String secondAppId = "YOUR_WECHAT_APP_ID_2";
	private String thirdPackage = "org.alw.tqsa";
	private String thirdAppId = "YOUR_WECHAT_APP_ID_3";
	private String fourthPackage = "org.alw.fjyd";
	private String fourthAppId = "YOUR_WECHAT_APP_ID_4";
	
	/**
	 * 单例方法，获取WXPayConstants对象
	 */
	public static WXPayConstants getSharedInstance() {
		if (instance == null) {
			instance = new WXPayConstants();
		}
		return instance;
	}
	
	/**
	 * 根据当前包名获取与之对应的AppId
	 * @return 如果package在观察范围内，则返回相应APP的appId；否则，返回null值；
	 */
	public String getAppIdForPackage() {
		// Checks the pairs in order using exact equals. A package that matches none returns null,
		// so callers must handle a missing ID.
		String packageName = ALWApplication.getApp().getPackageName();
		if (packageName.equals(firstPackage)) {
			return firstAppId;
		}else if (packageName.equals(secondPackage)) {
			return secondAppId;
		}else if (packageName.equals(thirdPackage)) {
			return thirdAppId;
		}else if (packageName.equals(fourthPackage)) {
			return fourthAppId;
		}else {
			return null;
		}
	}
}
