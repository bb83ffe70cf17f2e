/*
 * Mutable pair of Strings, an id and a name. The no-argument constructor leaves both null, and the
 * two-argument one sets both at once.
 */
package com.app.model;

import java.io.Serializable;

public class IdNamePair implements Serializable {
	private static final long serialVersionUID = 658986727468083073L;
	private String id;
	private String name;

	public IdNamePair() {
	}

	public IdNamePair(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
