/*
 * Read-only reply: an int success flag, a message and a separate contact message.
 */
package com.app.model.response;

public class SayHelloResponse {
	private int isSucceed;
	private String msg;
	private String contactMsg;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public String getContactMsg() {
		return contactMsg;
	}
}
