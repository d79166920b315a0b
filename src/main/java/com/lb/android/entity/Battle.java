/*
 * Public-field match record naming both teams and their scores; battleId defaults to "-1" until
 * set.
 */
package com.lb.android.entity;

public class Battle {

	public String hostTeamName;
	public String guestTeamName;
	public String host_team;
	public String guest_team;
	public String battleTime;
	public int guestTeamScore;
	public int hostTeamScore;
	public String ifShow;
	public String battleId = "-1";

}
