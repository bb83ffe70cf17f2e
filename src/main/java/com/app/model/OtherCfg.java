/*
 * Carries assorted client-side switches and links as a serializable bean: integer flags for the
 * gift dialog, message-list display, coupon state, member-centre entry and video comments, plus
 * several URLs. Three helper methods turn message-list flags into booleans, and each treats only
 * the value 1 as enabled, so 0, 2 or any other number reads as off. A new instance has every int
 * at 0 and every URL null, which the helpers report as disabled.
 */
package com.app.model;

import java.io.Serializable;

public class OtherCfg implements Serializable {
	
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -8090822078369273728L;
	/** 是否显示礼物弹窗 */
	private int showGiftDialogFlag;
	/** 消息列表心跳置顶标志 */
	private int msgListHeartTopFlag;
	/** 消息列表心跳及描述标志 */
	private int msgListHeartAndDescFlag;
	/** 消息列表最后一条消息标志 */
	private int msgListLastMessageFlag;	
	/** qq认证地址 */
	private String verifyQQUrl;	
	/** 推荐地址 */
	private String recommendUrl;	
	/** 优惠券状态 */
	private int couponState;
	/** 获取优惠券地址 */
	private String couponUrl;		
	/** 消息列表心跳标志 */
	private int msgListHeartFlag;
	/** 消息列表心跳描述标志 */
	private int msgListHeartbeatDescFlag;
	/** 是否展示会员中心入口 */
	private int isShowMemberCenter;
	/** 是否进入视频评论 */
	private int isEnterVideoComment;

	public int getShowGiftDialogFlag() {
		return showGiftDialogFlag;
	}

	public void setShowGiftDialogFlag(int showGiftDialogFlag) {
		this.showGiftDialogFlag = showGiftDialogFlag;
	}

	/**
	 * The top, last-message, gift-dialog, member-centre and video-comment flags have no boolean
	 * helper; callers compare the raw int themselves.
	 */
	public int getMsgListHeartTopFlag() {
		return msgListHeartTopFlag;
	}

	public void setMsgListHeartTopFlag(int msgListHeartTopFlag) {
		this.msgListHeartTopFlag = msgListHeartTopFlag;
	}

	public int getMsgListHeartAndDescFlag() {
		return msgListHeartAndDescFlag;
	}

	public void setMsgListHeartAndDescFlag(int msgListHeartAndDescFlag) {
		this.msgListHeartAndDescFlag = msgListHeartAndDescFlag;
	}

	public int getMsgListLastMessageFlag() {
		return msgListLastMessageFlag;
	}

	public void setMsgListLastMessageFlag(int msgListLastMessageFlag) {
		this.msgListLastMessageFlag = msgListLastMessageFlag;
	}

	public String getVerifyQQUrl() {
		return verifyQQUrl;
	}

	public void setVerifyQQUrl(String verifyQQUrl) {
		this.verifyQQUrl = verifyQQUrl;
	}

	public String getRecommendUrl() {
		return recommendUrl;
	}

	public void setRecommendUrl(String recommendUrl) {
		this.recommendUrl = recommendUrl;
	}

	public int getCouponState() {
		return couponState;
	}

	public void setCouponState(int couponState) {
		this.couponState = couponState;
	}

	public String getCouponUrl() {
		return couponUrl;
	}

	public void setCouponUrl(String couponUrl) {
		this.couponUrl = couponUrl;
	}

	public int getMsgListHeartFlag() {
		return msgListHeartFlag;
	}

	public void setMsgListHeartFlag(int msgListHeartFlag) {
		this.msgListHeartFlag = msgListHeartFlag;
	}
	
	/**
	 * Enabled only when the flag is exactly 1; for example 1 gives true while 0 or 2 give false.
	 */
	public boolean isMsgListHeartEnable() {
		return msgListHeartFlag == 1;
	}

	public int getMsgListHeartbeatDescFlag() {
		return msgListHeartbeatDescFlag;
	}

	public void setMsgListHeartbeatDescFlag(int msgListHeartbeatDescFlag) {
		this.msgListHeartbeatDescFlag = msgListHeartbeatDescFlag;
	}
	
	/**
	 * Same rule as isMsgListHeartEnable, applied to msgListHeartbeatDescFlag.
	 */
	public boolean isMsgListHeartbeatDescEnable() {
		return msgListHeartbeatDescFlag == 1;
	}
	
	/**
	 * Reads msgListHeartAndDescFlag, a separate field from the two heart flags, so setting those
	 * does not affect this result.
	 */
	public boolean isMsgListHeartAndDescEnable() {
		return msgListHeartAndDescFlag == 1;
	}

	public int getIsShowMemberCenter() {
		return isShowMemberCenter;
	}

	public void setIsShowMemberCenter(int isShowMemberCenter) {
		this.isShowMemberCenter = isShowMemberCenter;
	}

	public int getIsEnterVideoComment() {
		return isEnterVideoComment;
	}

	public void setIsEnterVideoComment(int isEnterVideoComment) {
		this.isEnterVideoComment = isEnterVideoComment;
	}
	
}
