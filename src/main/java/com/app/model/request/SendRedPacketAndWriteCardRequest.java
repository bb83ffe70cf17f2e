/*
 * Carries only the user id, set by the constructor.
 */
package com.app.model.request;

public class SendRedPacketAndWriteCardRequest {
	private String userId;

	public SendRedPacketAndWriteCardRequest(String userId) {
		this.userId = userId;
	}
}
