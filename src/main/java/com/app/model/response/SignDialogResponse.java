/*
 * Read-only sign-in dialog reply: a success flag, a message and a msgDetaile string.
 */
package com.app.model.response;

public class SignDialogResponse {
	private int isSucceed;
	private String msg;
	private String msgDetaile;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public String getMsgDetaile() {
		return msgDetaile;
	}
}
