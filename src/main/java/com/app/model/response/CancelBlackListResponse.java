/*
 * Read-only reply holding only an int success flag.
 */
package com.app.model.response;

public class CancelBlackListResponse {
	private int isSucceed;

	public int getIsSucceed() {
		return isSucceed;
	}
}
