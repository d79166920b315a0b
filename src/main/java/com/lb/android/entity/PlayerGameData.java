/*
 * Groups host and guest lists of TeamPlayData rows; both start null.
 */
package com.lb.android.entity;

import java.util.ArrayList;

public class PlayerGameData {
	public ArrayList<TeamPlayData> host_player_data;
	public ArrayList<TeamPlayData> guest_player_data;
}
