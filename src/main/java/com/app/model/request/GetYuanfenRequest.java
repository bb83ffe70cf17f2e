/*
 * Pairs an Area with a page number and page size, all fixed when constructed.
 */
package com.app.model.request;

import com.app.model.Area;

public class GetYuanfenRequest {
	private Area area;
	private int pageNum;
	private int pageSize;

	public GetYuanfenRequest(Area area, int pageNum, int pageSize) {
		this.area = area;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
