/*
 * Holds one user id, fixed by the constructor, with no getter.
 */
package com.app.model.request;

public class CanFollowRequest {
	private String userId;

	public CanFollowRequest(String userId) {
		this.userId = userId;
	}
}
