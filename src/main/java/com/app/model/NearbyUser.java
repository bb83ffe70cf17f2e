/*
 * One nearby-list entry: the user, a distance string, a type code, label strings and two int
 * flags.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NearbyUser implements Serializable {
	private static final long serialVersionUID = 1132592587144913148L;
	private int type;
	private String distance;
	private UserBase userBase;
	private int isSayHello;
	private int isFollow;
	private ArrayList<String> listLabel;

	public int getType() {
		return type;
	}

	public String getDistance() {
		return distance;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public int getIsSayHello() {
		return isSayHello;
	}

	/**
	 * isSayHello and isFollow are the only fields with setters, so they are the only parts of an
	 * existing entry that can change.
	 */
	public void setIsSayHello(int isSayHello) {
		this.isSayHello = isSayHello;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public ArrayList<String> getListLabel() {
		return listLabel;
	}
}
