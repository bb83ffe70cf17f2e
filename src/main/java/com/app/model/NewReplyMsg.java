/*
 * Holds one reply or mention notification as a serializable record mapped to the table
 * db_new_reply_msg. Instances are filled either by the full constructor or by the no-argument
 * constructor plus setters, and every getter returns the stored value unchanged. The commenter
 * appears twice, as a UserBase object and as JSON text in userJson, and nothing here keeps the two
 * in agreement.
 */
package com.app.model;

import com.base.util.db.orm.annotation.DbColumn;
import com.base.util.db.orm.annotation.DbTable;

import java.io.Serializable;

@DbTable(name = "db_new_reply_msg")
public class NewReplyMsg implements Serializable {

	private static final long serialVersionUID = -827841072291137748L;

	/**
	 * Mapped to column reply_msg_id; this is the only field here with an explicit column
	 * annotation.
	 */
	@DbColumn(name = "reply_msg_id")
	private long id;
	
	/** 评论用户信息 */
	private UserBase userBase;
	
	/** 用户Json信息 */
	private String userJson;
	
	private String uid;
	/** 评论时间 */
	private String time;
	/** 评论内容 */
	private String commentMsg;
	/** 回复或@内容 */
	private String replyName;
	/** 消息内容 */
	private String msg;
	/** 消息ID 动态ID */
	private String msgId;
	/** 消息主人UID */
	private String msgUid;	
	
	/**
	 * Starts false, so an object from the no-argument constructor is not marked new until
	 * setNewMsg(true) is called.
	 */
	private boolean isNewMsg = false;

	/**
	 * userJson is set only through this setter; the full constructor has no parameter for it.
	 */
	public String getUserJson() {
		return userJson;
	}

	public void setUserJson(String userJson) {
		this.userJson = userJson;
	}

	public NewReplyMsg() {
		
	}

	/**
	 * Parameter order differs from field order: uid comes last, after isNewMsg, so positional
	 * callers must match this list exactly.
	 */
	public NewReplyMsg(long id, UserBase userBase, String time,
			String commentMsg, String replyName, String msg, String msgId,
			String msgUid, boolean isNewMsg, String uid) {
		super();
		this.id = id;
		this.userBase = userBase;
		this.time = time;
		this.commentMsg = commentMsg;
		this.replyName = replyName;
		this.msg = msg;
		this.msgId = msgId;
		this.msgUid = msgUid;
		this.isNewMsg = isNewMsg;
		this.uid = uid;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCommentMsg() {
		return commentMsg;
	}

	public void setCommentMsg(String commentMsg) {
		this.commentMsg = commentMsg;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getReplyName() {
		return replyName;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgUid() {
		return msgUid;
	}

	public void setMsgUid(String msgUid) {
		this.msgUid = msgUid;
	}

	public boolean isNewMsg() {
		return isNewMsg;
	}

	public void setNewMsg(boolean isNewMsg) {
		this.isNewMsg = isNewMsg;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
