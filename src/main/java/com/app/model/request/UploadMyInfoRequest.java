/*
 * Gathers the user's profile fields for an upload: nickname, birthday, two areas, height and
 * weight, coded choices as Integer values, matcher and care-about objects, a self-introduction and
 * two lists of integer codes. Every field has a getter and setter. Only the default constructor
 * exists, so any field never set stays null.
 */
package com.app.model.request;

import com.app.model.Area;
import com.app.model.CareAbout;
import com.app.model.MatcherInfo;

import java.util.ArrayList;

public class UploadMyInfoRequest {
	private String nickName;
	private String birthday;
	private Area area;
	private Area nativePlace;//籍贯
	/**
	 * Height and weight are kept as strings, so no numeric range is enforced here.
	 */
	private String height;
	private String weight;
	/**
	 * Integer rather than int lets a field stay null when unset instead of reading as 0; the same
	 * holds for every Integer field below.
	 */
	private Integer role;
	private Integer bloodType;
	private Integer constellationId;//星座
	private Integer diploma;//学历
	private Integer work;//职业
	private Integer income;//人均年收入
	private Integer charm;//自己认为自己的魅力沸点
	private Integer maritalStatus;//婚姻状况
	private Integer houseStatus;//购房情况
	private Integer yiDiLian;//异地恋
	private Integer iLikeType;//外在条件
	private Integer premaritalSex;//对婚前是否能有性行为
	private Integer parentsLiveWith;//婚后与父母住一起
	private Integer childStatus;//子女情况
	/**
	 * matcherInfo and careAbout are nested objects stored by reference, with no checks applied
	 * here.
	 */
	private MatcherInfo matcherInfo;
	private CareAbout careAbout;
	private String monologue;//自我介绍
	private ArrayList<Integer> listHobby;//兴趣爱好
	/**
	 * Holds integer codes like listHobby, with no check here on duplicates or range.
	 */
	private ArrayList<Integer> listDisposition;
	
	public String getMonologue() {
		return monologue;
	}

	public void setMonologue(String monologue) {
		this.monologue = monologue;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public ArrayList<Integer> getListHobby() {
		return listHobby;
	}

	/**
	 * Stores the given list itself rather than a copy, so later edits by the caller show through
	 * this object.
	 */
	public void setListHobby(ArrayList<Integer> listHobby) {
		this.listHobby = listHobby;
	}

	public ArrayList<Integer> getListDisposition() {
		return listDisposition;
	}

	public void setListDisposition(ArrayList<Integer> listDisposition) {
		this.listDisposition = listDisposition;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public Area getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(Area nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public Integer getBloodType() {
		return bloodType;
	}

	public void setBloodType(Integer bloodType) {
		this.bloodType = bloodType;
	}

	public Integer getDiploma() {
		return diploma;
	}

	public void setDiploma(Integer diploma) {
		this.diploma = diploma;
	}

	public Integer getWork() {
		return work;
	}

	public void setWork(Integer work) {
		this.work = work;
	}

	public Integer getIncome() {
		return income;
	}

	public void setIncome(Integer income) {
		this.income = income;
	}

	public Integer getCharm() {
		return charm;
	}

	public void setCharm(Integer charm) {
		this.charm = charm;
	}

	public Integer getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(Integer maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public Integer getHouseStatus() {
		return houseStatus;
	}

	public void setHouseStatus(Integer houseStatus) {
		this.houseStatus = houseStatus;
	}

	public Integer getYiDiLian() {
		return yiDiLian;
	}

	public void setYiDiLian(Integer yiDiLian) {
		this.yiDiLian = yiDiLian;
	}

	/**
	 * The accessor names keep the field's lowercase i, giving getiLikeType and setiLikeType.
	 */
	public Integer getiLikeType() {
		return iLikeType;
	}

	public void setiLikeType(Integer iLikeType) {
		this.iLikeType = iLikeType;
	}

	public Integer getPremaritalSex() {
		return premaritalSex;
	}

	public void setPremaritalSex(Integer premaritalSex) {
		this.premaritalSex = premaritalSex;
	}

	public Integer getParentsLiveWith() {
		return parentsLiveWith;
	}

	public void setParentsLiveWith(Integer parentsLiveWith) {
		this.parentsLiveWith = parentsLiveWith;
	}

	public Integer getChildStatus() {
		return childStatus;
	}

	public void setChildStatus(Integer childStatus) {
		this.childStatus = childStatus;
	}

	public MatcherInfo getMatcherInfo() {
		return matcherInfo;
	}

	public void setMatcherInfo(MatcherInfo matcherInfo) {
		this.matcherInfo = matcherInfo;
	}

	public Integer getConstellationId() {
		return constellationId;
	}

	/**
	 * Takes a primitive int that is boxed into the field, so this setter cannot reset
	 * constellationId to null.
	 */
	public void setConstellationId(int constellationId) {
		this.constellationId = constellationId;
	}

	public CareAbout getCareAbout() {
		return careAbout;
	}

	public void setCareAbout(CareAbout careAbout) {
		this.careAbout = careAbout;
	}

	public Integer getRole() {
		return role;
	}

	/**
	 * Role is stored as a nullable Integer, matching the other coded fields.
	 */
	public void setRole(Integer role) {
		this.role = role;
	}
}
