/*
 * Read-only Serializable pair of int codes, type and options, with no setters here.
 */
package com.app.model;

import java.io.Serializable;

public class CareAbout implements Serializable {
	private static final long serialVersionUID = 113763941727749014L;
	private int type;
	private int options;

	public int getType() {
		return type;
	}

	public int getOptions() {
		return options;
	}
}
