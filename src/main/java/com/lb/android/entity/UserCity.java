/*
 * Holds a province, city and area name; only the area name starts empty, the others null.
 */
package com.lb.android.entity;

public class UserCity {
	public String mProvince;
	public String mCity;
	public String mAreaName = "";
}
