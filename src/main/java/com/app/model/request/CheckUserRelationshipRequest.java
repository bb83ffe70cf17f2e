/*
 * Holds the one user id passed to the constructor. There is no setter, so it cannot change
 * afterward.
 */
package com.app.model.request;

/** Asks for the chat relationship with one member (gift button, write cards, reply button). */
public class CheckUserRelationshipRequest {
	private String userId;

	public CheckUserRelationshipRequest(String userId) {
		this.userId = userId;
	}
}
