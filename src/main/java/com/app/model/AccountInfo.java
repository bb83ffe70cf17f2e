/*
 * Plain mutable bean for one stored login, holding a member id, an account name, a password and a
 * time string, all null until set. It is Serializable with a fixed serialVersionUID, so stored
 * copies stay readable while the fields stay compatible.
 */
package com.app.model;

import java.io.Serializable;

/** A saved login account. */
public class AccountInfo implements Serializable {
	private static final long serialVersionUID = 889886536943395752L;
	private String memberId;
	private String account;
	private String password;
	private String time;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
