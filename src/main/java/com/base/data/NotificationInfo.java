package com.base.data;

import java.io.Serializable;

/**
 * A notice shown by NotificationDialog: its title and message.
 */
public class NotificationInfo implements Serializable {
	private String title;
	private String message;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
