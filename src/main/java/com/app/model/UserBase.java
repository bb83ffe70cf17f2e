/*
 * Full profile of a member as one Serializable bean. It holds identity, gender and age, body and
 * background details, area and main image, contact ids, int status flags, extra attributes, videos
 * and a hello flag. Most fields are read-only here. Id, nickname, area, image, the follow, monthly
 * and read flags, videos and the hello flag have setters. isBoy derives the sex from gender.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UserBase implements Serializable {
	private static final long serialVersionUID = 1070639703713563391L;
	private String id;
	private String nickName;
	private int gender;// 0 男, 1 女
	private int age;
	/**
	 * Height, weight, income, diploma and similar details are kept as strings, not numbers.
	 */
	private String height;
	private String weight;
	private String income;
	private String diploma;
	private String maritalStatus;
	private String constellation;
	private String monologue;
	private Area area;
	private Image image;
	private String distance;
	private String qqNo;
	private String wechatId;
	/**
	 * The int flags, such as isFollow and isVipUser, default to 0 until set.
	 */
	private int isFollow;
	private int isMonthly;
	private int isBeanUser;
	private int isVipUser;
	private int level;
	private int isAuthentication;
	private int isWeiXin;
	private int isVideo;
	private int isLock;
	private int isRead;
	/**
	 * The getter returns the stored map, so callers see and change the same one.
	 */
	private Map<String, String> attributes;
	private List<UserVideo> videoViews;
	private boolean sayHello;// 是否已打招呼

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getGender() {
		return gender;
	}

	public int getAge() {
		return age;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getIncome() {
		return income;
	}

	public String getDiploma() {
		return diploma;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getMonologue() {
		return monologue;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public String getDistance() {
		return distance;
	}

	public String getQqNo() {
		return qqNo;
	}

	public String getWechatId() {
		return wechatId;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getIsMonthly() {
		return isMonthly;
	}

	public void setIsMonthly(int isMonthly) {
		this.isMonthly = isMonthly;
	}

	public int getIsBeanUser() {
		return isBeanUser;
	}

	public int getIsVipUser() {
		return isVipUser;
	}

	public int getLevel() {
		return level;
	}

	public int getIsAuthentication() {
		return isAuthentication;
	}

	public int getIsWeiXin() {
		return isWeiXin;
	}

	public int getIsVideo() {
		return isVideo;
	}

	public int getIsLock() {
		return isLock;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public List<UserVideo> getVideoViews() {
		return videoViews;
	}

	public void setVideoViews(List<UserVideo> videoViews) {
		// Stores the given list as is, so later changes to it show here.
		this.videoViews = videoViews;
	}

	public boolean isSayHello() {
		return sayHello;
	}

	public void setSayHello(boolean sayHello) {
		this.sayHello = sayHello;
	}

	public boolean isBoy() {
		// Only 0 counts as a boy; 1 or any other value gives false.
		return gender == 0;
	}
}
