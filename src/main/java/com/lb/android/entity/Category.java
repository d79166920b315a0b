/*
 * Circle category as read from the index answer: a numeric id and a display name, exposed
 * read-only.
 */
package com.lb.android.entity;

/**
 * 圈子分类（GetCircleIndex 的 categoryList 的一项）
 */
public class Category {

	private int categoryId;
	private String categoryName;

	public int getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}
}
