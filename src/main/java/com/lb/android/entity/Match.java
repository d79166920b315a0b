/*
 * Read-only league record holding an id, a name, a picture address and an introduction path. It is
 * Serializable, so it can be put in a Bundle or Intent extra.
 */
package com.lb.android.entity;

import java.io.Serializable;

/**
 * 联赛（GetLBNationalList / GetSchoolNationalList 的一项）。introduce 是联赛介绍页的相对路径。
 */
public class Match implements Serializable {

	private static final long serialVersionUID = 1L;

	private int nationalId;
	private String name;
	private String img;
	private String introduce;

	public int getNationalId() {
		return nationalId;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getIntroduce() {
		return introduce;
	}
}
