/*
 * Read-only reply: the updated User with an int success flag and a message.
 */
package com.app.model.response;

import com.app.model.User;

public class UploadMyInfoResponse {
	private User user;
	private int isSucceed;
	private String msg;

	public User getUser() {
		return user;
	}

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}
}
