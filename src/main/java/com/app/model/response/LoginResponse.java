package com.app.model.response;

import com.app.model.User;

public class LoginResponse {
	private User user;

	public User getUser() {
		return user;
	}
}
