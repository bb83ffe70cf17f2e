/*
 * A picture's thumbnail and full-size links plus an isMain code. Only the two links can be changed
 * after creation.
 */
package com.app.model;

import java.io.Serializable;

public class Image implements Serializable {
	private static final long serialVersionUID = 145436408307773886L;
	private String thumbnailUrl;
	private String imageUrl;
	private int isMain;// 10 = 审核中

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getIsMain() {
		return isMain;
	}
}
