/*
 * Poll reply: a time and a message-box id, a list of MsgBox, two unread counts, and notice fields
 * (type, msgType, code, title, text, url, iconUrl) with a UserBase and a NewReplyMsg; all are
 * read-only.
 */
package com.app.model.response;

import com.app.model.MsgBox;
import com.app.model.NewReplyMsg;
import com.app.model.UserBase;
import java.util.ArrayList;

public class GetLoopMsgResponse {
	/**
	 * String counterparts of the time and msgBoxId fields of GetLoopMsgRequest.
	 */
	private String lastTime;
	private String lastMsgBoxId;
	private ArrayList<MsgBox> listMsgBox;
	/**
	 * No special value is marked for this count, unlike the -1 of friendMsgUnreadNum.
	 */
	private int tweetMsgUnreadNum;
	private int friendMsgUnreadNum;// -1 = 不更新
	private int type;// 5 = 单个信箱
	private int msgType;
	private int code;
	private String title;
	private String text;
	private String url;
	private String iconUrl;
	/**
	 * Both objects are handed out directly by their getters, so callers share the same instances.
	 */
	private UserBase userBase;
	private NewReplyMsg newReplyMsg;

	public String getLastTime() {
		return lastTime;
	}

	public String getLastMsgBoxId() {
		return lastMsgBoxId;
	}

	public ArrayList<MsgBox> getListMsgBox() {
		return listMsgBox;
	}

	public int getTweetMsgUnreadNum() {
		return tweetMsgUnreadNum;
	}

	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}

	public int getType() {
		return type;
	}

	public int getMsgType() {
		return msgType;
	}

	public int getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public NewReplyMsg getNewReplyMsg() {
		return newReplyMsg;
	}
}
