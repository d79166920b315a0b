/*
 * Groups host and guest lists of PlayerGameData, which in turn nest lists of TeamPlayData.
 */
package com.lb.android.entity;

import java.util.ArrayList;

public class MyPlayerGameData {
	public ArrayList<PlayerGameData> host_player_data;
	public ArrayList<PlayerGameData> guest_player_data;
}
