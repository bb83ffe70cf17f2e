/*
 * Mutable chat message record. It holds ids, type and send codes, text, an image link, a distance,
 * a creation date, an audio link and length, an audio unread flag and suggested replies. Every
 * field has a setter, so callers build or update a message field by field. Fields default to null,
 * 0 or false until set.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Message implements Serializable {
	/**
	 * A fixed serialVersionUID lets serialized messages keep loading while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 549808822982772812L;
	private String id;
	private String uid;
	private int msgType;
	private int sendType;// 1 发出, 2 收到, 3 发送失败
	private String content;
	private String imageUrl;
	private String distance;
	private boolean locationText;
	private String createDate;
	private String audioUrl;
	/**
	 * Stored as a long. It stays 0 until setAudioTime is called.
	 */
	private long audioTime;
	/**
	 * False until setAudioUnread(true) is called.
	 */
	private boolean audioUnread;
	private ArrayList<String> listReply;// 推荐回复

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getSendType() {
		return sendType;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setLocationText(boolean locationText) {
		this.locationText = locationText;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public long getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(long audioTime) {
		this.audioTime = audioTime;
	}

	public boolean isAudioUnread() {
		return audioUnread;
	}

	public void setAudioUnread(boolean audioUnread) {
		this.audioUnread = audioUnread;
	}

	public ArrayList<String> getListReply() {
		// Returns the stored list itself, so callers that change it change this message's list.
		return listReply;
	}

	public void setListReply(ArrayList<String> listReply) {
		this.listReply = listReply;
	}
}
