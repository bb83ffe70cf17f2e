/*
 * One page of Search results with the total count and page number, but no page size.
 */
package com.app.model.response;

import com.app.model.Search;
import java.util.ArrayList;

public class SearchUserResponse {
	private ArrayList<Search> listSearch;
	private int totalCount;
	private int pageNum;

	public ArrayList<Search> getListSearch() {
		return listSearch;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getPageNum() {
		return pageNum;
	}
}
