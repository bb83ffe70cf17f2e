/*
 * Carries only a uid for the read-mark request, set by the constructor.
 */
package com.app.model.request;

public class RecordMsgReadRequest {
	private String uid;

	public RecordMsgReadRequest(String uid) {
		this.uid = uid;
	}
}
