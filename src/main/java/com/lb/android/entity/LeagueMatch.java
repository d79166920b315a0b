package com.lb.android.entity;

import java.io.Serializable;

/**
 * 赛事列表（GetLBNationalList）的一项
 */
public class LeagueMatch implements Serializable {

	private static final long serialVersionUID = 1L;

	private int nationalId;
	private String name;
	private String img;

	public int getNationalId() {
		return nationalId;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}
}
