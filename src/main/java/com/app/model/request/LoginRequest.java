/*
 * Account and password pair for a log-in request, set at construction.
 */
package com.app.model.request;

public class LoginRequest {
	private String account;
	private String password;

	public LoginRequest(String account, String password) {
		this.account = account;
		this.password = password;
	}
}
