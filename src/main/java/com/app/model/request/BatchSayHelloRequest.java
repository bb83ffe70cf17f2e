/*
 * Carries a type code and two lists, user ids and distances, all set once by the constructor, with
 * no getters.
 */
package com.app.model.request;

import java.util.ArrayList;

public class BatchSayHelloRequest {
	private int type;
	private ArrayList<String> userIds;
	private ArrayList<String> distances;

	public BatchSayHelloRequest(int type, ArrayList<String> userIds, ArrayList<String> distances) {
		this.type = type;
		this.userIds = userIds;
		this.distances = distances;
	}
}
