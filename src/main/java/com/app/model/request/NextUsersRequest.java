/*
 * Page number and page size for fetching the next users.
 */
package com.app.model.request;

public class NextUsersRequest {
	private int pageNum;
	private int pageSize;

	public NextUsersRequest(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
