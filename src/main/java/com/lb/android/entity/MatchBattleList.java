/*
 * Holds one match list row through getters and setters that store and return values unchanged. It
 * keeps parallel fields under two naming styles: host_score and guest_score beside hostScore and
 * guestScore, host_team beside hostTeamId, and date beside battleTime. No getter falls back from
 * one to the other, so a row filled under one naming leaves the other fields at 0 or null.
 */
package com.lb.android.entity;

public class MatchBattleList {
	private String host_team;
	private String host_team_logo;
	private int host_score;
	private String guest_team;
	private String guest_team_logo;
	private int guest_score;
	private int id;
	/**
	 * An int flag here, read back exactly as stored.
	 */
	private int ifShow;
	private long date;
	private long battleTime;
	private int hostTeamId;
	private int guestTeamId;
	private int hostScore;
	private int guestScore;

	public void setGuestScore(int guestScore) {
		this.guestScore = guestScore;
	}

	public int getGuestScore() {
		return guestScore;
	}

	public void setHostScore(int hostScore) {
		this.hostScore = hostScore;
	}

	public int getHostScore() {
		return hostScore;
	}

	public void setGuest_team_logo(String guest_team_logo) {
		this.guest_team_logo = guest_team_logo;
	}

	public String getGuest_team_logo() {
		return guest_team_logo;
	}

	public void setHost_score(int host_score) {
		this.host_score = host_score;
	}

	public int getHost_score() {
		return host_score;
	}

	/**
	 * Takes an int and widens it into the long date field, so only values within int range can be
	 * set through it, while getDate returns the full long.
	 */
	public void setDate(int date) {
		this.date = date;
	}

	public long getDate() {
		return date;
	}

	public void setHost_team(String host_team) {
		this.host_team = host_team;
	}

	public String getHost_team() {
		return host_team;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setBattleTime(long battleTime) {
		this.battleTime = battleTime;
	}

	public long getBattleTime() {
		return battleTime;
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

	public void setGuest_team(String guest_team) {
		this.guest_team = guest_team;
	}

	public String getGuest_team() {
		return guest_team;
	}

	public void setHost_team_logo(String host_team_logo) {
		this.host_team_logo = host_team_logo;
	}

	public String getHost_team_logo() {
		return host_team_logo;
	}

	public void setGuest_score(int guest_score) {
		this.guest_score = guest_score;
	}

	public int getGuest_score() {
		return guest_score;
	}

	public void setIfShow(int ifShow) {
		this.ifShow = ifShow;
	}

	public int getIfShow() {
		return ifShow;
	}

}
