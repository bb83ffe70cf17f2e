/*
 * Carries the poll type with a message-box id and a time string, all fixed at construction.
 */
package com.app.model.request;

/** type 1 = app in the foreground, 2 = in the background. */
public class GetLoopMsgRequest {
	private int type;
	private String msgBoxId;
	private String time;

	public GetLoopMsgRequest(int type, String msgBoxId, String time) {
		this.type = type;
		this.msgBoxId = msgBoxId;
		this.time = time;
	}
}
