/*
 * Carries a real name and a card number for identity authentication.
 */
package com.app.model.request;

public class IdentityAuthRequest {
	private String realName;
	private String cardNo;

	public IdentityAuthRequest(String realName, String cardNo) {
		this.realName = realName;
		this.cardNo = cardNo;
	}
}
