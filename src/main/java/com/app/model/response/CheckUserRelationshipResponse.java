/*
 * Carries the result of checking how two users relate: follow state, the current chat window's
 * message and whether to show it, reply-card pricing and payment link, bottom button text and
 * type, and gift-request data. It is a plain field holder with getters and setters and no logic,
 * so each value is whatever the filler set or else its initial value.
 */
package com.app.model.response;

import java.util.List;

/**
 * 判断两个用户关系的返回结果
 */
public class CheckUserRelationshipResponse {

	private int isFollow;// 0未关注/1单向关注/2互相关注

	private int isTyping;

	private String dialogMsg; // 当前聊天窗口的信息

	/**
	 * Starts at -1, which is neither of the documented 1/0 values, and keeps it until
	 * setDialogShow is called.
	 */
	private int dialogShow = -1; // 1:显示当前聊天窗口信息/0：不显示

	/**
	 * The sense is inverted: 0 means show, and 0 is also the int default, so the button counts as
	 * shown unless 1 is set.
	 */
	private int isShowQa; // 是否显示穿透按钮,0显示，1不显示

	private int replyType; // 回复卡的上方气泡文案的类型 0收取不收费/1收费

	private String payUrl; // 收取回复卡时跳转H5的url

	private String content; // 底部按钮上方气泡文案

	private String btnText; // 底部按钮文字

	private int userInfoBtnType = 0;// 特殊用户1为送心底按钮 2为发回复按钮

	/**
	 * Starts at -1 rather than 0, and stays -1 until setWriteCardCount is called.
	 */
	private int writeCardCount = -1;// 送99心底？发回复?次

	/**
	 * Null until setGiftShuffList is called; the setter keeps the caller's list object, so later
	 * changes to that list show here.
	 */
	private List<String> giftShuffList; // 数据库礼物
	
	private int showGiftBtn;  //是否展示索要礼物按钮，1展示，0不展示

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getIsTyping() {
		return isTyping;
	}

	public void setIsTyping(int isTyping) {
		this.isTyping = isTyping;
	}

	public String getDialogMsg() {
		return dialogMsg;
	}

	public void setDialogMsg(String dialogMsg) {
		this.dialogMsg = dialogMsg;
	}

	public int getDialogShow() {
		return dialogShow;
	}

	public void setDialogShow(int dialogShow) {
		this.dialogShow = dialogShow;
	}

	public int getIsShowQa() {
		return isShowQa;
	}

	public void setIsShowQa(int isShowQa) {
		this.isShowQa = isShowQa;
	}

	public int getReplyType() {
		return replyType;
	}

	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBtnText() {
		return btnText;
	}

	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}

	public int getUserInfoBtnType() {
		return userInfoBtnType;
	}

	public void setUserInfoBtnType(int userInfoBtnType) {
		this.userInfoBtnType = userInfoBtnType;
	}

	public int getWriteCardCount() {
		return writeCardCount;
	}

	public void setWriteCardCount(int writeCardCount) {
		this.writeCardCount = writeCardCount;
	}

	public List<String> getGiftShuffList() {
		return giftShuffList;
	}

	public void setGiftShuffList(List<String> giftShuffList) {
		this.giftShuffList = giftShuffList;
	}


	public int getShowGiftBtn() {
		return showGiftBtn;
	}

	public void setShowGiftBtn(int showGiftBtn) {
		this.showGiftBtn = showGiftBtn;
	}

}
