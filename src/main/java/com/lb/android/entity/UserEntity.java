/*
 * A plain data holder for one user's profile: identity and avatar, signature, province, city and
 * area, height, weight, sex, like, following and fan counts, star level, honour text, team and
 * position, plus a coach-application reason, school and background image. The private fields are
 * reached only through getters and setters that store and return values unchanged, with no
 * validation, while the public fields are read and written directly. Unset private ints read as 0
 * and unset private Strings as null, while the public fields start with the defaults written
 * beside them.
 */
package com.lb.android.entity;

public class UserEntity {
	private String userId;
	private String userName;
	private String userImg;
	private String sign; // 签名
	private String province;
	private String city;
	private String area;
	private int height;
	private int weight;
	private int sex;
	private int agreeCount;
	private String honour;// 荣誉墙
	private String team;// 球队
	private int teamId;
	private String teamName;
	private int position;
	/**
	 * Stored as a String rather than a boolean, and its values are not checked here.
	 */
	private String ifFocus;// 是否已关注
	private int focusUserCount;// 关注数量
	private int fansCount;
	private int star;// 星级
	/**
	 * Unlike the private String fields, which start as null, these public fields start as an empty
	 * string or 0, so reading them before any assignment gives a usable default.
	 */
	public String authenticationReason = ""; // 教练认证申请理由
	public int schoolId = 0;
	public String schoolName = "";

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamName() {
		return teamName;
	}

	/** 球员的位置 **/
	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public void setHonour(String honour) {
		this.honour = honour;
	}

	public String getHonour() {
		return honour;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getSex() {
		return sex;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getWeight() {
		return weight;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public int getStar() {
		return star;
	}

	public void setIfFocus(String ifFocus) {
		this.ifFocus = ifFocus;
	}

	public String getIfFocus() {
		return ifFocus;
	}

	public void setFocusUserCount(int focusUserCount) {
		this.focusUserCount = focusUserCount;
	}

	public int getFocusUserCount() {
		return this.focusUserCount;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getTeam() {
		return this.team;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public int getTeamId() {
		return this.teamId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSign() {
		return sign;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setAgreeCount(int agreeCount) {
		this.agreeCount = agreeCount;
	}

	public int getAgreeCount() {
		return agreeCount;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvince() {
		return province;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getUserImg() {
		return userImg;
	}
	

	/**
	 * Starts at -1, not 0 like schoolId; although declared after the accessors, it is initialized
	 * with the other fields when the object is created.
	 */
	public int schoolType = -1;
	public String userBackgroundImg = "";
	
	
}
