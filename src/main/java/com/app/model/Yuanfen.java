/*
 * Read-only wrapper around one UserBase. It is the value type of AdapterModeMember's row map.
 */
package com.app.model;

import java.io.Serializable;

public class Yuanfen implements Serializable {
	private static final long serialVersionUID = 354038387391823754L;
	private UserBase userBase;

	public UserBase getUserBase() {
		return userBase;
	}
}
