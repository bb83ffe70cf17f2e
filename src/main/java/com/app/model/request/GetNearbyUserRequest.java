/*
 * Wraps a single LocationInfo for a nearby-user query, set at construction.
 */
package com.app.model.request;

import com.app.model.LocationInfo;

public class GetNearbyUserRequest {
	private LocationInfo locationInfo;

	public GetNearbyUserRequest(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}
}
