/*
 * Read-only comment on a video: the writer's name and the comment text.
 */
package com.app.model;

import java.io.Serializable;

public class VideoComment implements Serializable {
	private static final long serialVersionUID = 1152509171130983631L;
	private String name;
	private String comment;

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}
}
