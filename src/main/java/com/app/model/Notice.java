/*
 * Immutable notice with a long id, content text and a time string, all fixed by the constructor
 * since there are no setters.
 */
package com.app.model;

import java.io.Serializable;

public class Notice implements Serializable {
	private static final long serialVersionUID = 9361372480453791L;
	private long id;
	private String content;
	private String time;

	public Notice(long id, String content, String time) {
		this.id = id;
		this.content = content;
		this.time = time;
	}

	public long getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
