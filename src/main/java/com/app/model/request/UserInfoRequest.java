/*
 * Carries a user id with two int selectors, type and whereType.
 */
package com.app.model.request;

public class UserInfoRequest {
	private String userId;
	private int type;
	private int whereType;

	public UserInfoRequest(String userId, int type, int whereType) {
		this.userId = userId;
		this.type = type;
		this.whereType = whereType;
	}
}
