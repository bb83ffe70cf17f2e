/*
 * Read-only send reply: a success flag, a message, an error type and a URL; SendVoiceMsgResponse
 * reuses it.
 */
package com.app.model.response;

public class SendMsgResponse {
	private int isSucceed;
	private String msg;
	private int errType;
	private String url;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public int getErrType() {
		return errType;
	}

	public String getUrl() {
		return url;
	}
}
