/*
 * Groups news items under a special section; newsList starts empty and specialInfo starts null.
 */
package com.lb.android.entity;

import java.util.ArrayList;

public class BhNews {

	public class Special {
		public String specialName = "篮球热";


	}

	public Special specialInfo;

	public ArrayList<News> newsList = new ArrayList<News>();

}
