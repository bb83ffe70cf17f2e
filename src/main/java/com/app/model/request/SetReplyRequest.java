/*
 * Carries an int type with a voice reply: its duration, size, format and an InputStream kept as
 * given, not read here.
 */
package com.app.model.request;

import java.io.InputStream;

public class SetReplyRequest {
	private int type;
	private long duration;
	private InputStream voice;
	private String format;
	private long size;

	public SetReplyRequest(int type, long duration, InputStream voice, String format, long size) {
		this.type = type;
		this.duration = duration;
		this.voice = voice;
		this.format = format;
		this.size = size;
	}
}
