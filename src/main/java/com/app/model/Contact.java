/*
 * One conversation entry: the other user, the last message text and its time, and the unread
 * count.
 */
package com.app.model;

import java.io.Serializable;

public class Contact implements Serializable {
	private static final long serialVersionUID = 337123453978140943L;
	private UserBase userBase;
	private String time;
	private int isRead;
	/**
	 * The constructor leaves this field at 0.
	 */
	private int isConformMatcher;
	private int unreadNum;
	private String content;

	public Contact(UserBase userBase, String time, int unreadNum, String content) {
		this.userBase = userBase;
		this.time = time;
		// The read flag follows the count: 3 unread gives isRead 0, while zero or a negative count
		// gives 1.
		this.isRead = unreadNum > 0 ? 0 : 1;
		this.unreadNum = unreadNum;
		this.content = content;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public String getTime() {
		return time;
	}

	public int getIsRead() {
		return isRead;
	}

	public int getIsConformMatcher() {
		return isConformMatcher;
	}

	public int getUnreadNum() {
		return unreadNum;
	}

	public String getContent() {
		return content;
	}
}
