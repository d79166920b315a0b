/*
 * Read-only user fields. Fans extends this class, and FansAdapter shows userName and userImg.
 */
package com.lb.android.entity;

/**
 * 球员（学校、球队、比赛里的用户）：userId 是数字字符串。
 */
public class UserInfo {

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
