package com.app.model;

import java.io.Serializable;

public class Contact implements Serializable {
	private static final long serialVersionUID = 337123453978140943L;
	private UserBase userBase;
	private String time;
	private int isRead;
	private int isConformMatcher;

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
}
