/*
 * Read-only payment reply: a ret string, a message and the order id.
 */
package com.app.model.response;

public class PayAlipayResponse {
	private String ret;
	private String msg;
	private String orderId;

	public String getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public String getOrderId() {
		return orderId;
	}
}
