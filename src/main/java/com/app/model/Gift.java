/*
 * Read-only gift entry: an id, a display name and an image link, all Strings that may be null.
 */
package com.app.model;

import java.io.Serializable;

public class Gift implements Serializable {
	private static final long serialVersionUID = 314489788780124494L;
	private String id;
	private String name;
	private String imageUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
