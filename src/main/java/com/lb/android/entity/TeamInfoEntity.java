/*
 * Combines one team's TeamEntity with its battle list and player list.
 */
package com.lb.android.entity;

import java.util.ArrayList;

public class TeamInfoEntity {
	public TeamEntity teamInfo;
	public ArrayList<Battle> battleList;
	public ArrayList<UserInfo> playerList;
}
