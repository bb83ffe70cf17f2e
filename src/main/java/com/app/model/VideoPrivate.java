/*
 * Plain holder for one video post: publisher, posting time, title, video object, description,
 * comments and two counters, each read and written through a getter and setter with no checks.
 */
package com.app.model;

import java.util.ArrayList;

public class VideoPrivate {
	private UserBase userBase;// 发布者的基本信息
	private String time;// 发布时间
	private String videoTitle;// 视频标题
	private UserVideo userVideo;// 视频对象
	private String videoDes;// 视频描述
	private ArrayList<VideoComment> videoComments;// 视频评论
	/**
	 * Held as a string, as is commentNum, so callers must parse it before any arithmetic.
	 */
	private String unlockNum;// 解锁数量
	private String commentNum;// 评论数量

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

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public UserVideo getUserVideo() {
		return userVideo;
	}

	public void setUserVideo(UserVideo userVideo) {
		this.userVideo = userVideo;
	}

	public String getVideoDes() {
		return videoDes;
	}

	public void setVideoDes(String videoDes) {
		this.videoDes = videoDes;
	}

	public ArrayList<VideoComment> getVideoComments() {
		return videoComments;
	}

	/**
	 * Stores the given list itself, so later changes to that list show through getVideoComments.
	 */
	public void setVideoComments(ArrayList<VideoComment> videoComments) {
		this.videoComments = videoComments;
	}

	public String getUnlockNum() {
		return unlockNum;
	}

	public void setUnlockNum(String unlockNum) {
		this.unlockNum = unlockNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

}
