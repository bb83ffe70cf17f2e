/*
 * Carries a user id and a gift id, both set at construction.
 */
package com.app.model.request;

public class SendGiftRequest {
	private String userId;
	private String giftId;

	public SendGiftRequest(String userId, String giftId) {
		this.userId = userId;
		this.giftId = giftId;
	}
}
