/*
 * Read-only reply holding the next list of User entries.
 */
package com.app.model.response;

import com.app.model.User;
import java.util.ArrayList;

public class NextUsersResponse {
	private ArrayList<User> listUser;

	public ArrayList<User> getListUser() {
		return listUser;
	}
}
