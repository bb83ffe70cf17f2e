/*
 * Serializable search-result entry pairing a UserBase with image count, labels and int flags for
 * greeting, recommendation and follow state.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Search implements Serializable {

	private static final long serialVersionUID = -6317109887023651484L;

	/** 用户基本信息 */
	private UserBase userBase;

	/** 图片个数 */
	private int imgCount;

	/** 用户标签 */
	private ArrayList<String> listLabel;

	/** 是否已打招呼 */
	private int isSayHello;

	/** 是否推荐用户 */
	private int isRecUser;

	/** 是否已关注 */
	private int isFollow;


	/**
	 * An int flag rather than a boolean; a new instance reads 0, as do isRecUser and isFollow.
	 */
	public int getIsSayHello() {
		return isSayHello;
	}

	public void setIsSayHello(int isSayHello) {
		this.isSayHello = isSayHello;
	}

	/**
	 * Returns the stored list itself, so changes made by a caller show up in this object; null
	 * until set.
	 */
	public ArrayList<String> getListLabel() {
		return listLabel;
	}

	public void setListLabel(ArrayList<String> listLabel) {
		this.listLabel = listLabel;
	}

	public int getImgCount() {
		return imgCount;
	}

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public int getIsRecUser() {
		return isRecUser;
	}

	public void setIsRecUser(int isRecUser) {
		this.isRecUser = isRecUser;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

}
