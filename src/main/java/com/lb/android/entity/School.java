/*
 * School record with an id, a name, a picture address, a player count and a public schoolType.
 * BhSchoolRankBhAdapter uses the id as its row id and shows the name.
 */
package com.lb.android.entity;

/**
 * 学校。Gson reads it from the school APIs and it is stored as JSON in the "School" prefs.
 * schoolType: 2 中学, 3 大学.
 */
public class School {

	private int schoolId;
	private String schoolName;
	private String schoolImg;
	private int schoolUserCount;
	public int schoolType;

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public int getSchoolId() {
		return schoolId;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getSchoolImg() {
		return schoolImg;
	}

	/** 注册球员数 */
	public int getSchoolUserCount() {
		return schoolUserCount;
	}
}
