/*
 * Read-only reply holding a single User.
 */
package com.app.model.response;

import com.app.model.User;

public class UserInfoResponse {
	private User user;

	public User getUser() {
		return user;
	}
}
