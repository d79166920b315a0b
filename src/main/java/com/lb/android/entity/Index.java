/*
 * Groups four NewIndex lists (latest, hot, video and equipment); each starts null.
 */
package com.lb.android.entity;

import java.util.ArrayList;

public class Index {

	public ArrayList<NewIndex> lastDynamicList;

	public ArrayList<NewIndex> hotDynamicList;

	public ArrayList<NewIndex> videoDynamicList;


	public ArrayList<NewIndex> equipDynamicList;
}
