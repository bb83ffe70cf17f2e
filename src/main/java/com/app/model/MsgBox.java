/*
 * Summary of one message box: the sender, type codes, a gift icon link, a new-message count and
 * the latest content with its date.
 */
package com.app.model;

import java.io.Serializable;

public class MsgBox implements Serializable {
	private static final long serialVersionUID = 298473020986329755L;
	private String uid;
	private int type;// 13 = 礼物
	private int msgType;// 12 = 视频
	private String giftIconUrl;
	private UserBase userBase;
	private int unreadNum;// 新消息数
	private String content;// 最新一条
	private String createDate;

	public String getUid() {
		return uid;
	}

	public int getType() {
		return type;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getGiftIconUrl() {
		return giftIconUrl;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	/**
	 * userBase is the only field that can be replaced after creation.
	 */
	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public int getUnreadNum() {
		return unreadNum;
	}

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}
}
