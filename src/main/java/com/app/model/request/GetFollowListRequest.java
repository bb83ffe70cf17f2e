/*
 * Page number and page size for a follow-list query, fixed at construction.
 */
package com.app.model.request;

public class GetFollowListRequest {
	private int pageNum;
	private int pageSize;

	public GetFollowListRequest(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
