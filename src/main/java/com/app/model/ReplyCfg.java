/*
 * Reply setting with a type code, a noImgUploadVoice int and a voice link. Only the voice link can
 * be changed after creation.
 */
package com.app.model;

import java.io.Serializable;

public class ReplyCfg implements Serializable {
	private static final long serialVersionUID = 910728800024769201L;
	private int type;
	private int noImgUploadVoice;
	private String voiceUrl;

	public int getType() {
		return type;
	}

	public int getNoImgUploadVoice() {
		return noImgUploadVoice;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
}
