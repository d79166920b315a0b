package com.lb.android.entity;

/**
 * 粉丝或关注的用户（GetUserFansList / GetUserFocusList 的一项）
 */
public class Fans {

	private String userId;
	private String userName;
	private String userImg;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserImg() {
		return userImg;
	}
}
