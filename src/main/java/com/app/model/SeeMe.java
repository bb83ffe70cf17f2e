/*
 * Read-only visitor entry: the user, an isSayHello int, a time string and labels. The label getter
 * returns the stored list itself.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SeeMe implements Serializable {
	private static final long serialVersionUID = 300282998110670401L;
	private UserBase userBase;
	private int isSayHello;
	private String time;
	private ArrayList<String> listLabel;

	public UserBase getUserBase() {
		return userBase;
	}

	public int getIsSayHello() {
		return isSayHello;
	}

	public String getTime() {
		return time;
	}

	public ArrayList<String> getListLabel() {
		return listLabel;
	}
}
