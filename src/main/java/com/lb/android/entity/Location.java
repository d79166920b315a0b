/*
 * Area entry with a mutable id, name and parent index. It is Serializable, so it can travel in a
 * Bundle or Intent extra.
 */
package com.lb.android.entity;

import java.io.Serializable;

/**
 * 省、市或区县的一项：id、名称和 index（上一级的 id，省为 null）。
 */
public class Location implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String index;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setIndex(String index) {
		this.index = index;
	}
}
