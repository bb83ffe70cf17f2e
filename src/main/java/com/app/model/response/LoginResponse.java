/*
 * Log-in reply: the User, a list of chat user ids and a sign-in position, all read-only.
 */
package com.app.model.response;

import com.app.model.User;

import java.util.ArrayList;

public class LoginResponse {
	private User user;
	private ArrayList<String> listChatUserId;
	private int signPosition = -1; // days signed in a row; -1 once signed today

	public User getUser() {
		return user;
	}

	public ArrayList<String> getListChatUserId() {
		return listChatUserId;
	}

	public int getSignPosition() {
		return signPosition;
	}
}
