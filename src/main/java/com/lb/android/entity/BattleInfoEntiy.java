/*
 * Bundles a match's basic info with the host and guest team member lists.
 */
package com.lb.android.entity;

import java.util.ArrayList;

public class BattleInfoEntiy {

	public BattleBasicInfo battleBasicInfo;
	public ArrayList<UserInfo> hostTeamInfo;
	public ArrayList<UserInfo> guestTeamInfo;

}
