/*
 * Holds one user id, fixed by the constructor, with no getter.
 */
package com.app.model.request;

public class FollowRequest {
	private String userId;

	public FollowRequest(String userId) {
		this.userId = userId;
	}
}
