/*
 * Read-only reply holding a list of Gift entries.
 */
package com.app.model.response;

import com.app.model.Gift;
import java.util.List;

public class GetGiftsResponse {
	private List<Gift> list;

	public List<Gift> getList() {
		return list;
	}
}
