/*
 * Holds a single user id, set only by the constructor.
 */
package com.app.model.request;

public class CancelBlackListRequest {
	private String userId;

	public CancelBlackListRequest(String userId) {
		this.userId = userId;
	}
}
