/*
 * Read-only payment reply: a code string, a message, the payment data and a channel type string.
 */
package com.app.model.response;

public class PayWXResponse {
	private String code;
	private String msg;
	private String data;// 微信支付参数 json
	private String wxChannelType;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}

	public String getWxChannelType() {
		return wxChannelType;
	}
}
