/*
 * Serializable push and polling settings. A new instance has isOpen 1, startTime 0 and endTime 23
 * from field initializers, while every other field starts at 0; setters overwrite these without
 * any range check, so a startTime greater than endTime is accepted.
 */
package com.app.model;

import java.io.Serializable;

public class PushCfg implements Serializable {

	private static final long serialVersionUID = -5438097341240181786L;

	/** 是否开启推送 */
	private int isOpen = 1;

	/** 开始时间 */
	private int startTime = 0;

	/** 结束时间 */
	private int endTime = 23;

	/** 是否开启极光推送 */
	private int isOpneJPush;

	/**
	 * An int, unlike the long polling times below; its unit is not fixed by this class.
	 */
	private int delayedTime;

	/** 后台轮询时间 */
	private long bgLoopTime;
	
	/**
	 * loopTime has no description; it is stored independently of bgLoopTime, tweetMsgTime and
	 * videoLoopTime.
	 */
	private long loopTime;
	
	/** 是否开启信鸽推送 */
	private int isOpenXG;
	
	/** 动态消息轮询时间 */
	private long tweetMsgTime;
	
	/** 视频页轮询时间 */
	private long videoLoopTime;
	
	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	/**
	 * Accessor names follow the field spelling isOpneJPush; renaming either side changes the bean
	 * property name.
	 */
	public int getIsOpneJPush() {
		return isOpneJPush;
	}

	public void setIsOpneJPush(int isOpneJPush) {
		this.isOpneJPush = isOpneJPush;
	}

	public int getDelayedTime() {
		return delayedTime;
	}

	public void setDelayedTime(int delayedTime) {
		this.delayedTime = delayedTime;
	}

	public long getBgLoopTime() {
		return bgLoopTime;
	}

	public void setBgLoopTime(long bgLoopTime) {
		this.bgLoopTime = bgLoopTime;
	}

	public long getLoopTime() {
		return loopTime;
	}

	public void setLoopTime(long loopTime) {
		this.loopTime = loopTime;
	}

	public int getIsOpenXG() {
		return isOpenXG;
	}

	public void setIsOpenXG(int isOpenXG) {
		this.isOpenXG = isOpenXG;
	}

	public long getTweetMsgTime() {
		return tweetMsgTime;
	}

	public void setTweetMsgTime(long tweetMsgTime) {
		this.tweetMsgTime = tweetMsgTime;
	}

	public long getVideoLoopTime() {
		return videoLoopTime;
	}

	public void setVideoLoopTime(long videoLoopTime) {
		this.videoLoopTime = videoLoopTime;
	}
}
