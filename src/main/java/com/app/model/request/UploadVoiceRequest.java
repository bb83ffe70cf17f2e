/*
 * Carries a voice upload: duration, size, format name and the InputStream of the audio, held as
 * given.
 */
package com.app.model.request;

import java.io.InputStream;

public class UploadVoiceRequest {
	private long duration;
	private InputStream voice;
	private String format;
	private long size;

	public UploadVoiceRequest(long duration, InputStream voice, String format, long size) {
		this.duration = duration;
		this.voice = voice;
		this.format = format;
		this.size = size;
	}
}
