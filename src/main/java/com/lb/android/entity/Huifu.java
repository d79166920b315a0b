/*
 * Holds one record of a user's leaveContent on a dynamic. It also carries the user's name, id,
 * image and star, the addTime, the dynamicId and dynamicImg, and the leaveId. Every value goes
 * through plain getters and setters and is stored unchanged.
 */
package com.lb.android.entity;

public class Huifu {
	private String userName;
	private String userId;
	private String star;
	private String userImg;
	private String leaveContent;
	/**
	 * A String here, unlike the long times in Leave, so no parsing or conversion happens.
	 */
	private String addTime;



	private int dynamicId;





	/**
	 * A long, while dynamicId is an int; both are returned unchanged.
	 */
	private long leaveId;
	
	private String dynamicImg;
	
	public void setDynamicId(int dynamicId) {
		this.dynamicId = dynamicId;
	}

	public int getDynamicId() {
		return dynamicId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getStar() {
		return star;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setDynamicImg(String dynamicImg) {
		this.dynamicImg = dynamicImg;
	}

	public String getDynamicImg() {
		return dynamicImg;
	}


	public void setLeaveContent(String leaveContent) {
		this.leaveContent = leaveContent;
	}

	public String getLeaveContent() {
		return leaveContent;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setLeaveId(long leaveId) {
		this.leaveId = leaveId;
	}

	public long getLeaveId() {
		return leaveId;
	}

}
