/*
 * Registration reply: the User, two int flags for a say-hello dialog and a QA switch, lists of
 * UserBase entries and chat user ids, and the sign-in position.
 */
package com.app.model.response;

import com.app.model.User;
import com.app.model.UserBase;
import java.util.ArrayList;

public class RegisterResponse {
	private User user;
	private int isShowSayHelloButlerDialog;
	private int isQaSwitch;
	private ArrayList<UserBase> listUser;
	private ArrayList<String> listChatUserId;
	/**
	 * Starts at -1, as in LoginResponse, until a value is set.
	 */
	private int signPosition = -1; // days signed in a row; -1 once signed today

	public User getUser() {
		return user;
	}

	public int getIsShowSayHelloButlerDialog() {
		return isShowSayHelloButlerDialog;
	}

	public int getIsQaSwitch() {
		return isQaSwitch;
	}

	public ArrayList<UserBase> getListUser() {
		return listUser;
	}

	public ArrayList<String> getListChatUserId() {
		return listChatUserId;
	}

	public int getSignPosition() {
		return signPosition;
	}
}
