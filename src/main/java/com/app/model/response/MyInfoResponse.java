/*
 * Read-only reply pairing a User with one Advert.
 */
package com.app.model.response;

import com.app.model.Advert;
import com.app.model.User;

public class MyInfoResponse {
	private User user;
	private Advert advert;

	public User getUser() {
		return user;
	}

	public Advert getAdvert() {
		return advert;
	}
}
