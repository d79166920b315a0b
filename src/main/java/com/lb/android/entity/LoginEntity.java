/*
 * Login response: the result, a first-login flag held as a String, and the user's team ids.
 */
package com.lb.android.entity;

public class LoginEntity {
	public String result;
	public String ifFirstLogin;
	public int[] userTeamIdsArr;
}
