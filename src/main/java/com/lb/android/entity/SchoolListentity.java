/*
 * Bundles school, team-list and user data; every field starts as an empty object or list, so it
 * stays non-null until reassigned.
 */
package com.lb.android.entity;

import java.util.ArrayList;

public class SchoolListentity {
	public School homeCourtInfo = new School();
	public ArrayList<School> schoolList = new ArrayList<School>();
	public ArrayList<TeamEntity> schoolTeamList = new ArrayList<TeamEntity>();
	public UserInfo userInfo = new UserInfo();
	public School schoolInfo = new School();

}
