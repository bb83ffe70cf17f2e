/*
 * Carries an image upload: an int type, the image InputStream and its file name.
 */
package com.app.model.request;

import java.io.InputStream;

public class UploadImgRequest {
	private int type;
	private InputStream image;
	private String fileName;

	public UploadImgRequest(int type, InputStream image, String fileName) {
		this.type = type;
		this.image = image;
		this.fileName = fileName;
	}
}
