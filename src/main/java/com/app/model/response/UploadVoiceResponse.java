/*
 * Read-only reply: a success flag, a message and the URL of the uploaded voice.
 */
package com.app.model.response;

public class UploadVoiceResponse {
	private int isSucceed;
	private String msg;
	private String voiceUrl;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}
}
