/*
 * Read-only reply holding the list of NearbyUser entries.
 */
package com.app.model.response;

import com.app.model.NearbyUser;
import java.util.ArrayList;

public class GetNearbyUserResponse {
	private ArrayList<NearbyUser> listUser;

	public ArrayList<NearbyUser> getListUser() {
		return listUser;
	}
}
