/*
 * Public-field holder of a login profile: screen name, gender, Image, user id, province and city.
 */
package com.lb.android.entity;

public class QQLoginEntity {

	public String screen_name;
	public String gender;
	public String Image;
	public String userId;
	public String province;
	public String city;
}
