/*
 * Carries a token with its int type, plus an error code and message, all set at construction.
 */
package com.app.model.request;

public class UploadTokenRequest {
	private String token;
	private int type;
	private int errorCode;
	private String errorMsg;

	public UploadTokenRequest(String token, int type, int errorCode, String errorMsg) {
		this.token = token;
		this.type = type;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}
}
