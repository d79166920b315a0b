/*
 * Carries the core facts of one match: start time as a long, a status code, the two team ids and
 * their scores. The getters and setters do no checks, so scores and ids keep whatever values the
 * caller or parser supplies.
 */
package com.lb.android.entity;

public class BattleBasicInfo {
	/**
	 * Stored as a long, unlike the String battleTime in Battle.
	 */
	private long battleTime;
	private int battleStatus;
	private int guestTeamId;
	private int hostTeamId;
	private int guestTeamScore;
	private int hostTeamScore;

	public void setBattleTime(long battleTime) {
		this.battleTime = battleTime;
	}

	public long getBattleTime() {
		return battleTime;
	}

	public void setBattleStatus(int battleStatus) {
		this.battleStatus = battleStatus;
	}

	public int getBattleStatus() {
		return battleStatus;
	}

	public void setHostTeamId(int hostTeamId) {
		this.hostTeamId = hostTeamId;
	}

	public int getHostTeamId() {
		return hostTeamId;
	}

	public void setGuestTeamId(int guestTeamId) {
		this.guestTeamId = guestTeamId;
	}

	public int getGuestTeamId() {
		return guestTeamId;
	}

	public void setGuestTeamScore(int guestTeamScore) {
		this.guestTeamScore = guestTeamScore;
	}

	public int getGuestTeamScore() {
		return guestTeamScore;
	}

	public void setHostTeamScore(int hostTeamScore) {
		this.hostTeamScore = hostTeamScore;
	}

	public int getHostTeamScore() {
		return hostTeamScore;
	}
}
