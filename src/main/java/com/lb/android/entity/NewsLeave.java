/*
 * Holds one message entry: author id, name and image, its content, star value, reply links,
 * resource ids and an add time, mostly behind plain accessors.
 */
package com.lb.android.entity;

public class NewsLeave {
	private String userId;
	private String userName;
	private String userImg;
	/**
	 * leave_id has only a snake_case form, while reply_leave_id/replyLeaveId and
	 * resource_id/resourceId are separate pairs. Setting one name never updates its twin, so read
	 * the one the source filled.
	 */
	private int leave_id;
	private int reply_leave_id;
	/**
	 * reply_user_id is an int while replyUserId is a String; the two are unrelated fields.
	 */
	private int reply_user_id;
	private int replyLeaveId;
	private int resource_id;
	private int resourceId;
	private String leaveContent;
	/**
	 * A raw long whose unit is whatever the supplier used; it stays 0 until set.
	 */
	private long addTime;
	private String replyUserId;
    /**
     * Public with no accessor and defaulting to an empty string, so it is read directly and is
     * non-null unless assigned null.
     */
    public  String replyUserName = "";
    private String star;
    
    public void setStar(String star){
    	this.star = star;
    }
    
    public String  getStar(){
    	return this.star;
    }
	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public void setLeave_id(int leave_id) {
		this.leave_id = leave_id;
	}

	public int getLeave_id() {
		return leave_id;
	}

	public void setReplyLeaveId(int replyLeaveId) {
		this.replyLeaveId = replyLeaveId;

	}

	public int getReplyLeaveId() {
		return replyLeaveId;
	}

	public void setLeaveContent(String leaveContent) {
		this.leaveContent = leaveContent;
	}

	public String getLeaveContent() {
		return leaveContent;
	}

	public void setResource_id(int resource_id) {
		this.resource_id = resource_id;
	}

	public int getResource_id() {
		return resource_id;
	}

	public void setReply_leave_id(int reply_leave_id) {
		this.reply_leave_id = reply_leave_id;
	}

	public int getReply_leave_id() {
		return reply_leave_id;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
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

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public long getAddTime() {
		return addTime;
	}
}
