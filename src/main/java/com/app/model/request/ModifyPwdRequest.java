/*
 * Carries the old and the new password together, both fixed at construction.
 */
package com.app.model.request;

public class ModifyPwdRequest {
	private String oldPassword;
	private String newPassword;

	public ModifyPwdRequest(String oldPassword, String newPassword) {
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}
}
