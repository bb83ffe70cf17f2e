/*
 * Mutable push payload with int codes for type, msgType and code, and strings for the title, text,
 * link and icon. It can also carry a user, one message box, a list of message boxes and a
 * NewReplyMsg. The getters hand back the stored objects themselves, so changes made through them
 * show in this payload.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PushMsg implements Serializable {
	private static final long serialVersionUID = 901404721281717609L;
	private int type;
	private int msgType;
	private int code;
	private String title;
	private String text;
	private String url;
	private String iconUrl;
	private UserBase userBase;
	private MsgBox msgBox;
	private ArrayList<MsgBox> listMsgBox;
	private NewReplyMsg newReplyMsg;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public MsgBox getMsgBox() {
		return msgBox;
	}

	public void setMsgBox(MsgBox msgBox) {
		this.msgBox = msgBox;
	}

	public ArrayList<MsgBox> getListMsgBox() {
		// Returns the stored list, not a copy.
		return listMsgBox;
	}

	public void setListMsgBox(ArrayList<MsgBox> listMsgBox) {
		this.listMsgBox = listMsgBox;
	}

	public NewReplyMsg getNewReplyMsg() {
		return newReplyMsg;
	}

	public void setNewReplyMsg(NewReplyMsg newReplyMsg) {
		this.newReplyMsg = newReplyMsg;
	}
}
