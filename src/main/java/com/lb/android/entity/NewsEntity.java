/*
 * Holds two News lists, animation and recommend, which start empty rather than null.
 */
package com.lb.android.entity;

import java.util.ArrayList;

public class NewsEntity {
	public ArrayList<News> animation = new ArrayList<News>();
	public ArrayList<News> recommend = new ArrayList<News>();
}
