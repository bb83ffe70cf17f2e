/*
 * Wraps one LocationInfo, keeping the very object passed in, with no getter.
 */
package com.app.model.request;

import com.app.model.LocationInfo;

public class CheckPositionRequest {
	private LocationInfo locationInfo;

	public CheckPositionRequest(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}
}
