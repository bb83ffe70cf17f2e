/*
 * Plain holder with no checks: title and message are null until set, and the setters accept any
 * value, null included.
 */
package com.base.data;

/**
 * A notice shown by NotificationDialog: its title and message.
 */
public class NotificationInfo {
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
