/*
 * Combines a MatcherInfo search filter with a page number and page size, all set by the
 * constructor.
 */
package com.app.model.request;

import com.app.model.MatcherInfo;

public class SearchUserRequest {
	private MatcherInfo matcherInfo;
	private int pageNum;
	private int pageSize;

	public SearchUserRequest(MatcherInfo matcherInfo, int pageNum, int pageSize) {
		this.matcherInfo = matcherInfo;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
