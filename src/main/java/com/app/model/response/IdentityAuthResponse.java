/*
 * Read-only reply: an int success flag and a message text.
 */
package com.app.model.response;

public class IdentityAuthResponse {
	private int isSucceed;
	private String msg;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}
}
