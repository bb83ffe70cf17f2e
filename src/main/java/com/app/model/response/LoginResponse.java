package com.app.model.response;

import com.app.model.User;

import java.util.ArrayList;

public class LoginResponse {
	private User user;
	private ArrayList<String> listChatUserId;

	public User getUser() {
		return user;
	}

	public ArrayList<String> getListChatUserId() {
		return listChatUserId;
	}
}
