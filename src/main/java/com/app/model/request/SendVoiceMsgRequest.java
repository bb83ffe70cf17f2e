/*
 * Carries a voice message for a uid: duration, size, format and an InputStream of the audio, held
 * as given.
 */
package com.app.model.request;

import java.io.InputStream;

public class SendVoiceMsgRequest {
	private long audioTime;
	private String uid;
	private long size;
	private InputStream voice;
	private String format;

	public SendVoiceMsgRequest(long audioTime, String uid, long size, InputStream voice, String format) {
		this.audioTime = audioTime;
		this.uid = uid;
		this.size = size;
		this.voice = voice;
		this.format = format;
	}
}
