/*
 * Serializable holder for purchase and account-related addresses such as VIP, monthly, insurance,
 * service, currency and diamond purchases, plus a user-state address. Every instance field is a
 * String set and read through plain accessors with no checks, so an unset address stays null. The
 * payment display switch isShowWxPay is also kept as a String rather than a number.
 */
package com.app.model;

import java.io.Serializable;

public class PayUrlCfg implements Serializable {
	/**
	 * Changing this value breaks deserialization of instances serialized earlier.
	 */
	private static final long serialVersionUID = 3659402009306826483L;
	/** 购买VIP地址 */
	private String buyVipUrl;

	/** 包月地址 */
	private String buyMonthlyUrl;

	/** 补充信息地址 */
	private String simpleInfoUrl;

	/** 购买保险地址 */
	private String buyInsuranceUrl;

	/** 一元购买地址 */
	private String oneYuanBuyUrl;

	/** 展示联系方式购买地址 */
	private String showContactBuyUrl;

	/** 消息助手购买地址 */
	private String buyMsgHelp;

	/** 购买鹊币地址 */
	private String buyBeanUrl;

	/** 服务购买地址 */
	private String buyServiceUrl;

	/** 用户状态地址 */
	private String userStateUrl;

	/** 购买福利地址 */
	private String buyWelfare;

	/** 购买钻石地址 */
	private String buyDiamondUrl;

	/** 是否显示微信支付 */
	private String isShowWxPay;

	/**
	 * Accessors appear in a different order from the fields; each getter still returns its own
	 * field as stored.
	 */
	public String getUserStateUrl() {
		return userStateUrl;
	}

	public void setUserStateUrl(String userStateUrl) {
		this.userStateUrl = userStateUrl;
	}

	public String getBuyServiceUrl() {
		return buyServiceUrl;
	}

	public void setBuyServiceUrl(String buyServiceUrl) {
		this.buyServiceUrl = buyServiceUrl;
	}

	public String getBuyBeanUrl() {
		return buyBeanUrl;
	}

	public void setBuyBeanUrl(String buyBeanUrl) {
		this.buyBeanUrl = buyBeanUrl;
	}

	public String getBuyVipUrl() {
		return buyVipUrl;
	}

	public void setBuyVipUrl(String buyVipUrl) {
		this.buyVipUrl = buyVipUrl;
	}

	public String getBuyMonthlyUrl() {
		return buyMonthlyUrl;
	}

	public void setBuyMonthlyUrl(String buyMonthlyUrl) {
		this.buyMonthlyUrl = buyMonthlyUrl;
	}

	public String getSimpleInfoUrl() {
		return simpleInfoUrl;
	}

	public void setSimpleInfoUrl(String simpleInfoUrl) {
		this.simpleInfoUrl = simpleInfoUrl;
	}

	public String getBuyInsuranceUrl() {
		return buyInsuranceUrl;
	}

	public void setBuyInsuranceUrl(String buyInsuranceUrl) {
		this.buyInsuranceUrl = buyInsuranceUrl;
	}

	public String getOneYuanBuyUrl() {
		return oneYuanBuyUrl;
	}

	public void setOneYuanBuyUrl(String oneYuanBuyUrl) {
		this.oneYuanBuyUrl = oneYuanBuyUrl;
	}

	public String getShowContactBuyUrl() {
		return showContactBuyUrl;
	}

	public void setShowContactBuyUrl(String showContactBuyUrl) {
		this.showContactBuyUrl = showContactBuyUrl;
	}

	/**
	 * buyMsgHelp and buyWelfare hold addresses despite lacking the Url suffix; their accessor
	 * names follow the field names.
	 */
	public String getBuyMsgHelp() {
		return buyMsgHelp;
	}

	public void setBuyMsgHelp(String buyMsgHelp) {
		this.buyMsgHelp = buyMsgHelp;
	}

	public String getBuyWelfare() {
		return buyWelfare;
	}

	public void setBuyWelfare(String buyWelfare) {
		this.buyWelfare = buyWelfare;
	}

	public String getBuyDiamondUrl() {
		return buyDiamondUrl;
	}

	public void setBuyDiamondUrl(String buyDiamondUrl) {
		this.buyDiamondUrl = buyDiamondUrl;
	}

	/**
	 * Returned as text, unlike the int flags in OtherCfg, so callers compare or parse the string
	 * and must allow for null when unset.
	 */
	public String getIsShowWxPay() {
		return isShowWxPay;
	}

	public void setIsShowWxPay(String isShowWxPay) {
		this.isShowWxPay = isShowWxPay;
	}
}
