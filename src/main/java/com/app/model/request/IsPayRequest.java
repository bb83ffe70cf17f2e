/*
 * Holds a user id string and a visited user number; it has no accessors.
 */
package com.app.model.request;

public class IsPayRequest {
	private String userId;
	private int visitUserId;
	
	public IsPayRequest(String userId, int visitUserId){
		this.userId = userId;
		this.visitUserId = visitUserId;
	}
}
