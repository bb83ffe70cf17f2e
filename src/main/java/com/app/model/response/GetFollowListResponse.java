/*
 * One page of followed users as Search entries, with the page number, page size and total count
 * for paging.
 */
package com.app.model.response;

import com.app.model.Search;
import java.util.ArrayList;

public class GetFollowListResponse {
	private int pageNum;
	private int pageSize;
	private int totalCount;
	private ArrayList<Search> listFollow;

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public ArrayList<Search> getListFollow() {
		return listFollow;
	}
}
