/*
 * Carries only the mobile number for which a code is requested.
 */
package com.app.model.request;

public class GetMobileCodeRequest {
	private String mobile;

	public GetMobileCodeRequest(String mobile) {
		this.mobile = mobile;
	}
}
