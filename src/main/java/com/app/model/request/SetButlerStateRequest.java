/*
 * Carries a single int state for the butler setting.
 */
package com.app.model.request;

public class SetButlerStateRequest {
	private int state;

	public SetButlerStateRequest(int state) {
		this.state = state;
	}
}
