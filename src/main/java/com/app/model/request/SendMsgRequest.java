/*
 * Carries a text message: the target uid, its content, the id of the message replied to, and the
 * type.
 */
package com.app.model.request;

/** type 1 = a recommended reply. */
public class SendMsgRequest {
	private String uid;
	private String content;
	private String replyMsgId;
	private int type;

	public SendMsgRequest(String uid, String content, String replyMsgId, int type) {
		this.uid = uid;
		this.content = content;
		this.replyMsgId = replyMsgId;
		this.type = type;
	}
}
