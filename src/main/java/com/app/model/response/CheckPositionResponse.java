/*
 * Read-only reply carrying the Area of a position check.
 */
package com.app.model.response;

import com.app.model.Area;

public class CheckPositionResponse {
	private Area area;

	public Area getArea() {
		return area;
	}
}
