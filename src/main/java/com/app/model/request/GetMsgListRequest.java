/*
 * Carries an int isOpen flag, a uid and a lastMsgId, all set by the constructor.
 */
package com.app.model.request;

public class GetMsgListRequest {
	private int isOpen;
	private String uid;
	private String lastMsgId;

	public GetMsgListRequest(int isOpen, String uid, String lastMsgId) {
		this.isOpen = isOpen;
		this.uid = uid;
		this.lastMsgId = lastMsgId;
	}
}
