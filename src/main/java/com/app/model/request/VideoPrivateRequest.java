/*
 * Carries only the user id, set by the constructor.
 */
package com.app.model.request;

public class VideoPrivateRequest {
	private String userId;

	public VideoPrivateRequest(String userId) {
		this.userId = userId;
	}
}
