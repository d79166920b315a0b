/*
 * Holds one match entry with team names, team images, id, visibility flag, time and type. Access
 * goes only through getters and setters, which store and return the values unchanged. Some facts
 * appear twice under different naming styles, such as host_team beside hostTeamName and
 * battle_type beside battleType. The class keeps each pair as separate fields with no fallback
 * between them.
 */
package com.lb.android.entity;

public class BattleSchoolEntity {
	private String hostTeamName;
	private String hostTeamImg;
	private String guestTeamName;
	private String guestTeamImg;
	private int battleId;
	/**
	 * An int here, while Battle keeps ifShow as a String.
	 */
	private int ifShow;
	private String host_team;
	private String guest_team;
	private long battleTime;
	/**
	 * battleType and battle_type are independent, so setting one leaves the other at its old
	 * value, which is 0 by default.
	 */
	private int battleType;
	private int battle_type;

	public void setGuestTeamImg(String guestTeamImg) {
		this.guestTeamImg = guestTeamImg;
	}

	public String getGuestTeamImg() {
		return guestTeamImg;
	}

	public void setHost_team(String host_team) {
		this.host_team = host_team;
	}

	public String getHost_team() {
		return host_team;
	}

	public void setBattleTime(long battleTime) {
		this.battleTime = battleTime;
	}

	public long getBattleTime() {
		return battleTime;
	}

	public void setHostTeamName(String hostTeamName) {
		this.hostTeamName = hostTeamName;
	}

	public String getHostTeamName() {
		return hostTeamName;
	}

	public void setBattleId(int battleId) {
		this.battleId = battleId;
	}

	public int getBattleId() {
		return battleId;
	}

	public void setGuest_team(String guest_team) {
		this.guest_team = guest_team;
	}

	public String getGuest_team() {
		return guest_team;
	}

	public void setBattleType(int battleType) {
		this.battleType = battleType;
	}

	public int getBattleType() {
		return battleType;
	}

	public void setBattle_type(int battle_type) {
		this.battle_type = battle_type;
	}

	public int getBattle_type() {
		return battle_type;
	}

	public void setIfShow(int ifShow) {
		this.ifShow = ifShow;
	}

	public int getIfShow() {
		return ifShow;
	}

	public void setHostTeamImg(String hostTeamImg) {
		this.hostTeamImg = hostTeamImg;
	}

	public String getHostTeamImg() {
		return hostTeamImg;
	}

	public void setGuestTeamName(String guestTeamName) {
		this.guestTeamName = guestTeamName;
	}

	public String getGuestTeamName() {
		return guestTeamName;
	}

}
