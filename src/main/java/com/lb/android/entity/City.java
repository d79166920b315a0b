/*
 * One entry in the city picker. index groups cities under a heading, and loction marks the entry
 * built from the device position; it is set after construction. The class is Serializable, so it
 * fits in a Bundle or Intent extra.
 */
package com.lb.android.entity;

import java.io.Serializable;

/**
 * 城市选择列表的一项：id、城市名和索引（拼音首字母；热门城市为 R.string.hot，定位城市为 "#"）。
 */
public class City implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String index;
	/** 是否是定位得到的城市 */
	private boolean loction;

	public City(int id, String name, String index) {
		this.id = id;
		this.name = name;
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public String getIndex() {
		return index;
	}

	public void setLoction(boolean loction) {
		this.loction = loction;
	}

	public boolean isLoction() {
		return loction;
	}
}
