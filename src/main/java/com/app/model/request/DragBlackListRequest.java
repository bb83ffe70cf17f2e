/*
 * Holds a single user id, set only by the constructor.
 */
package com.app.model.request;

public class DragBlackListRequest {
	private String userId;

	public DragBlackListRequest(String userId) {
		this.userId = userId;
	}
}
