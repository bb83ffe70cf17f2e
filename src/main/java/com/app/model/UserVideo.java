/*
 * Read-only pair of links for one video: the video itself and its preview image.
 */
package com.app.model;

import java.io.Serializable;

public class UserVideo implements Serializable {
	private static final long serialVersionUID = 764978135575631492L;
	private String videoUrl;
	private String videoImgUrl;

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getVideoImgUrl() {
		return videoImgUrl;
	}
}
