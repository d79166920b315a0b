/*
 * Holds one leave record on a dynamic, including the target it may answer: the reply leave id,
 * user id, name and content. Fields come in snake_case and camelCase pairs, and only the time pair
 * is merged. getAdd_time prefers add_time and falls back to addTime. The id pairs (dynamic_id and
 * dynamicId, reply_leave_id and replyLeaveId, user_id and userId) are read through separate
 * getters, so a caller must pick the one its source filled.
 */
package com.lb.android.entity;

public class Leave {

	private String userName;

	private int user_id;

	private String star;
	
	private String userId;

	private String userImg;

	private String leave_content;

	private int leave_id;

	/**
	 * The explicit 0 is the unset marker that getAdd_time tests.
	 */
	private long add_time = 0;

	private int reply_leave_id;

	private int reply_user_id;

	private int dynamic_id;

	/**
	 * Has no setter and is read only as getAdd_time's fallback.
	 */
	private long addTime;
	
	private int dynamicId;
	
	private int replyLeaveId;

	/**
	 * A String, while reply_user_id is an int.
	 */
	private String replyUserId;
	
	


	private String replyUserName;

	private String replyLeaveContent;
	
	

	


	public void setStar(String star) {
		this.star = star;
	}

	public String getStar() {
		return star;
	}
	
	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getReplyUserId() {
		return replyUserId;
	}
	
	public void setReplyLeaveId(int replyLeaveId) {
		this.replyLeaveId = replyLeaveId;
	}

	public int getReplyLeaveId() {
		return replyLeaveId;
	}

	public void setLeave_id(int leave_id) {
		this.leave_id = leave_id;
	}

	public int getLeave_id() {
		return leave_id;
	}

	public void setReply_leave_id(int reply_leave_id) {
		this.reply_leave_id = reply_leave_id;
	}

	public int getReply_leave_id() {
		return reply_leave_id;
	}

	public void setDynamicId(int dynamicId) {
		this.dynamicId = dynamicId;
	}

	public int getDynamicId() {
		return dynamicId;
	}
	
	public void setDynamic_id(int dynamic_id) {
		this.dynamic_id = dynamic_id;
	}

	public int getDynamic_id() {
		return dynamic_id;
	}

	public void setReplyLeaveContent(String replyLeaveContent) {
		this.replyLeaveContent = replyLeaveContent;
	}

	public String getReplyLeaveContent() {
		return replyLeaveContent;
	}

	public void setReply_user_id(int reply_user_id) {
		this.reply_user_id = reply_user_id;
	}

	public int getReply_user_id() {
		return reply_user_id;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public long getAdd_time() {
		// For example, add_time 0 with addTime 1700 returns 1700, while add_time 5 returns 5
		// whatever addTime holds.
		if(add_time == 0)
			return addTime;
		else
			return add_time;
	}
	
	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setLeave_content(String leave_content) {
		this.leave_content = leave_content;
	}

	public String getLeave_content() {
		return leave_content;
	}


}
