/*
 * Read-only reply: a list of adverts and an interval value, exposed unchanged by getters.
 */
package com.app.model.response;

import com.app.model.Advert;
import java.util.ArrayList;

public class GetAdvertResponse {
	private ArrayList<Advert> listAdv;
	private long interval;// 秒

	public ArrayList<Advert> getListAdv() {
		return listAdv;
	}

	public long getInterval() {
		return interval;
	}
}
