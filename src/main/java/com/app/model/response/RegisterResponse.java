package com.app.model.response;

import com.app.model.User;
import com.app.model.UserBase;
import java.util.ArrayList;

public class RegisterResponse {
	private User user;
	private int isShowSayHelloButlerDialog;
	private int isQaSwitch;
	private ArrayList<UserBase> listUser;
	private ArrayList<String> listChatUserId;

	public User getUser() {
		return user;
	}

	public int getIsShowSayHelloButlerDialog() {
		return isShowSayHelloButlerDialog;
	}

	public int getIsQaSwitch() {
		return isQaSwitch;
	}

	public ArrayList<UserBase> getListUser() {
		return listUser;
	}

	public ArrayList<String> getListChatUserId() {
		return listChatUserId;
	}
}
