/*
 * Extends UserBase with a full member profile: contact and account text, personal details, hobby,
 * disposition and label lists, image lists, nested MatcherInfo, CareAbout and Area objects,
 * verification flags, counters and voice data. Every instance accessor simply stores or returns
 * its field, with no validation, copying or derived values, so an unset reference stays null and
 * an unset number stays 0. Only monologueState and onlineState carry explicit initializers, both
 * 0. Flags and states are plain ints or strings whose meaning is left to calling code.
 */
package com.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends UserBase, so a User can be stored in UserBase fields such as those in NewReplyMsg and
 * Search.
 */
public class User extends UserBase {

	private static final long serialVersionUID = 9104163732945630532L;

	/** 手机号 */
	private String mobile;

	/** 个人魅力 */
	private String charm;

	/** 密码 */
	private String password;

	/** 喜欢的类型 */
	private String iLikeType;

	/** 姓名 */
	private String name;

	/** 生日 */
	private String birthday;

	/** 工作 */
	private String work;

	/** 房产情况 */
	private String houseStatus;

	/** 有无小孩 */
	private String childStatus;

	/** 婚前性行为 */
	private String premaritalSex;

	/** 是否与父母同住 */
	private String parentsLiveWith;

	/** 用户爱好 */
	private ArrayList<String> listHobby;

	/** 用户性格 */
	private ArrayList<String> listDisposition;

	/** 用户登录时间 */
	private String loginTime;

	/** 用户角色 */
	private String role;

	/** 照片集合 */
	private List<Image> listImage;

	/** 账号 */
	private String account;

	/** 匹配信息 */
	private MatcherInfo matcherInfo;

	/** 异地恋 */
	private String yiDiLian;

	/** 是否是黑名单中的用户 */
	private int isBlackList;

	/** 看过我的人列表 */
	private List<SeeMe> listSeeMe;

	/** 鹊币的余额 */
	private int beanCurrencyCount;

	/** 用户信息等级 */
	private int infoLevel;

	/** 用户标签 */
	private ArrayList<String> listLable;

	/** 用户个人信息描述文本 */
	private String infoText;

	/** 更多信息文本 */
	private String moreInfoText;

	/** 匹配文本 */
	private String matcherText;

	/** 是否设置标签 */
	private int isSetLabel;

	/** 答题个数 */
	private int matchQaNum;

	/** 访问我数量 */
	private int vistMeNum;

	/** 关注我数量 */
	private int followMeNum;

	/** 用户名称状态 */
	private String nameState;

	/** 独白状态 */
	private int monologueState = 0;

	/** 是否红娘用户 */
	private int isMatchmakerUser;

	/** 是否买保险 */
	private int isBuyInsurance;

	/** 是否展示爱情保险 */
	private int isShowLoveInsurance;

	/**
	 * careAbout has no description; it is an object reference, null until setCareAbout is called.
	 */
	private CareAbout careAbout;

	/** 军人认证 */
	private int isVerifyServiceman;

	/** 身份认证 */
	private int isVerifyIdentity;

	/** 手机认证 */
	private int isVerifyMobile;

	/** QQ认证 */
	private int isVerifyQQ;

	/**
	 * Explicitly initialized to 0, the same value Java would give; monologueState is the only
	 * other field with an initializer.
	 */
	private int onlineState = 0;

	/** 血型 */
	private int bloodType;

	/** 籍贯 */
	private Area nativePlace;

	/** 身份证 */
	private String cardNo;

	/** 关注数量 */
	private long followNum;

	/** 语音地址 */
	private String audioUrl;

	/** 语音时长 */
	private long audioTime;

	/** 私密相册照片集合 */
	private List<Image> privatePhotos;

	public String getCharm() {
		return charm;
	}

	public void setCharm(String charm) {
		this.charm = charm;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getWork() {
		return work;
	}

	public void setWork(String work) {
		this.work = work;
	}

	public String getHouseStatus() {
		return houseStatus;
	}

	public void setHouseStatus(String houseStatus) {
		this.houseStatus = houseStatus;
	}

	public String getChildStatus() {
		return childStatus;
	}

	public void setChildStatus(String childStatus) {
		this.childStatus = childStatus;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Returns the password field exactly as stored; this class applies no transformation to it.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * List getters return the stored reference, so edits by a caller change this User; the same
	 * holds for the other list fields.
	 */
	public ArrayList<String> getListHobby() {
		return listHobby;
	}

	public void setListHobby(ArrayList<String> listHobby) {
		this.listHobby = listHobby;
	}

	public ArrayList<String> getListDisposition() {
		return listDisposition;
	}

	public void setListDisposition(ArrayList<String> listDisposition) {
		this.listDisposition = listDisposition;
	}

	/**
	 * listImage and privatePhotos are typed as List, so any List implementation is accepted, while
	 * the hobby, disposition and label lists require ArrayList.
	 */
	public List<Image> getListImage() {
		return listImage;
	}

	public void setListImage(List<Image> listImage) {
		this.listImage = listImage;
	}

	public MatcherInfo getMatcherInfo() {
		return matcherInfo;
	}

	public void setMatcherInfo(MatcherInfo matcherInfo) {
		this.matcherInfo = matcherInfo;
	}

	/**
	 * Static, so it reports the class constant and is not an instance property; its lower-case
	 * spelling differs from the field name.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Named with a lower-case i after get to match the field iLikeType.
	 */
	public String getiLikeType() {
		return iLikeType;
	}

	public void setiLikeType(String iLikeType) {
		this.iLikeType = iLikeType;
	}

	public int getInfoLevel() {
		return infoLevel;
	}

	public void setInfoLevel(int infoLevel) {
		this.infoLevel = infoLevel;
	}

	/**
	 * Held as int; the class sets no lower bound, so any value passed to the setter is kept.
	 */
	public int getBeanCurrencyCount() {
		return beanCurrencyCount;
	}

	public void setBeanCurrencyCount(int beanCurrencyCount) {
		this.beanCurrencyCount = beanCurrencyCount;
	}

	public List<SeeMe> getListSeeMe() {
		return listSeeMe;
	}

	public void setListSeeMe(List<SeeMe> listSeeMe) {
		this.listSeeMe = listSeeMe;
	}

	/**
	 * int flag; its allowed values are decided by callers, not checked here.
	 */
	public int getIsBlackList() {
		return isBlackList;
	}

	public void setIsBlackList(int isBlackList) {
		this.isBlackList = isBlackList;
	}

	public String getYiDiLian() {
		return yiDiLian;
	}

	public void setYiDiLian(String yiDiLian) {
		this.yiDiLian = yiDiLian;
	}

	public String getPremaritalSex() {
		return premaritalSex;
	}

	public void setPremaritalSex(String premaritalSex) {
		this.premaritalSex = premaritalSex;
	}

	public String getParentsLiveWith() {
		return parentsLiveWith;
	}

	public void setParentsLiveWith(String parentsLiveWith) {
		this.parentsLiveWith = parentsLiveWith;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getNameState() {
		return nameState;
	}

	public void setNameState(String nameState) {
		this.nameState = nameState;
	}

	/**
	 * Reads 0 until set, from the field initializer.
	 */
	public int getMonologueState() {
		return monologueState;
	}

	public void setMonologueState(int monologueState) {
		this.monologueState = monologueState;
	}

	/**
	 * onlineState likewise reads 0 until set.
	 */
	public int getOnlineState() {
		return onlineState;
	}

	public void setOnlineState(int onlineState) {
		this.onlineState = onlineState;
	}

	public int getIsMatchmakerUser() {
		return isMatchmakerUser;
	}

	public void setIsMatchmakerUser(int isMatchmakerUser) {
		this.isMatchmakerUser = isMatchmakerUser;
	}

	/**
	 * Stored as an int code; the mapping from numbers to blood types is not defined in this class.
	 */
	public int getBloodType() {
		return bloodType;
	}

	public void setBloodType(int bloodType) {
		this.bloodType = bloodType;
	}

	/**
	 * nativePlace is an Area object, null until set.
	 */
	public Area getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(Area nativePlace) {
		this.nativePlace = nativePlace;
	}

	/**
	 * The verification flags are ints with no boolean helpers, unlike OtherCfg, so callers compare
	 * raw values.
	 */
	public int getIsVerifyIdentity() {
		return isVerifyIdentity;
	}

	public void setIsVerifyIdentity(int isVerifyIdentity) {
		this.isVerifyIdentity = isVerifyIdentity;
	}

	public int getIsVerifyMobile() {
		return isVerifyMobile;
	}

	public void setIsVerifyMobile(int isVerifyMobile) {
		this.isVerifyMobile = isVerifyMobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/**
	 * followNum is a long, separate from the int followMeNum; the class does not keep the two
	 * consistent.
	 */
	public long getFollowNum() {
		return followNum;
	}

	public void setFollowNum(long followNum) {
		this.followNum = followNum;
	}

	public int getIsVerifyServiceman() {
		return isVerifyServiceman;
	}

	public void setIsVerifyServiceman(int isVerifyServiceman) {
		this.isVerifyServiceman = isVerifyServiceman;
	}

	public CareAbout getCareAbout() {
		return careAbout;
	}

	public void setCareAbout(CareAbout careAbout) {
		this.careAbout = careAbout;
	}

	public int getIsShowLoveInsurance() {
		return isShowLoveInsurance;
	}

	public void setIsShowLoveInsurance(int isShowLoveInsurance) {
		this.isShowLoveInsurance = isShowLoveInsurance;
	}

	public int getIsBuyInsurance() {
		return isBuyInsurance;
	}

	public void setIsBuyInsurance(int isBuyInsurance) {
		this.isBuyInsurance = isBuyInsurance;
	}

	public int getIsVerifyQQ() {
		return isVerifyQQ;
	}

	public void setIsVerifyQQ(int isVerifyQQ) {
		this.isVerifyQQ = isVerifyQQ;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	/**
	 * audioTime is a long whose unit is not fixed by this class; it is independent of audioUrl, so
	 * either can be set without the other.
	 */
	public long getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(long audioTime) {
		this.audioTime = audioTime;
	}

	/**
	 * Spelled listLable as in its field; this is a different property from Search.listLabel.
	 */
	public ArrayList<String> getListLable() {
		return listLable;
	}

	public void setListLable(ArrayList<String> listLable) {
		this.listLable = listLable;
	}

	public String getInfoText() {
		return infoText;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public String getMoreInfoText() {
		return moreInfoText;
	}

	public void setMoreInfoText(String moreInfoText) {
		this.moreInfoText = moreInfoText;
	}

	public String getMatcherText() {
		return matcherText;
	}

	public void setMatcherText(String matcherText) {
		this.matcherText = matcherText;
	}

	public int getIsSetLabel() {
		return isSetLabel;
	}

	public void setIsSetLabel(int isSetLabel) {
		this.isSetLabel = isSetLabel;
	}

	/**
	 * Counters matchQaNum, vistMeNum and followMeNum are ints set directly; nothing here
	 * increments them.
	 */
	public int getMatchQaNum() {
		return matchQaNum;
	}

	public void setMatchQaNum(int matchQaNum) {
		this.matchQaNum = matchQaNum;
	}

	public int getVistMeNum() {
		return vistMeNum;
	}

	public void setVistMeNum(int vistMeNum) {
		this.vistMeNum = vistMeNum;
	}

	public int getFollowMeNum() {
		return followMeNum;
	}

	public void setFollowMeNum(int followMeNum) {
		this.followMeNum = followMeNum;
	}

	/**
	 * privatePhotos is kept apart from listImage; nothing here moves images between the two.
	 */
	public List<Image> getPrivatePhotos() {
		return privatePhotos;
	}

	public void setPrivatePhotos(List<Image> privatePhotos) {
		this.privatePhotos = privatePhotos;
	}

	/**
	 * role is free text; no set of allowed roles is enforced here.
	 */
	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

}
