/*
 * Holds sender and receiver ids, two int type codes, a push message id and a tag, all set by its
 * one constructor and replaceable through setters.
 */
package com.app.model.request;

public class GetPushMsgRequest {
	private String pushMsgId;
	private String tag;
	private int type;
	private String sendUserId;
	private String receiUserId;
	private int msgType;

	/**
	 * The parameter order differs from the field order, and msgType and type are both int, so
	 * swapping those two arguments compiles without error.
	 */
	public GetPushMsgRequest(String sendUserId, String receiUserId, int msgType, int type, String pushMsgId, String tag){
		this.msgType = msgType;
		this.type = type;
		this.pushMsgId = pushMsgId;
		this.tag = tag;
		this.sendUserId = sendUserId;
		this.receiUserId = receiUserId;
	}

	public String getPushMsgId() {
		return pushMsgId;
	}

	public void setPushMsgId(String pushMsgId) {
		this.pushMsgId = pushMsgId;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getReceiUserId() {
		return receiUserId;
	}

	public void setReceiUserId(String receiUserId) {
		this.receiUserId = receiUserId;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
}
