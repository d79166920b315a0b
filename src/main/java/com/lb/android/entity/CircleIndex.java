/*
 * Pairs a list of circles with a list of categories; both start null.
 */
package com.lb.android.entity;

import java.util.ArrayList;

public class CircleIndex {
	public ArrayList<Circle> circleList;
	public ArrayList<Category> categoryList;
}
