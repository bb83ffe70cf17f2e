/*
 * Pairs a mobile number with the code to verify.
 */
package com.app.model.request;

public class VerifyMobileRequest {
	private String mobile;
	private String code;

	public VerifyMobileRequest(String mobile, String code) {
		this.mobile = mobile;
		this.code = code;
	}
}
