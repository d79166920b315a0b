/*
 * Holds one row of a name, team, battle_id, team_id, id, directId, play time, status and per-row
 * counters, each behind a plain getter and setter with no validation. The counters mirror those of
 * TeamDataCount under lower-case names.
 */
package com.lb.android.entity;

public class TeamPlayData {
	/**
	 * Counters are ints defaulting to 0; setters overwrite, so adding to a count means get, add,
	 * then set.
	 */
	private int penalty_shot_count;
	/**
	 * before_rebound, after_rebound and rebound are stored separately, and nothing here recomputes
	 * rebound from the other two.
	 */
	private int before_rebound;
	private String name;
	private int holding_attack;
	private int shoot_count;
	/**
	 * id, battle_id and team_id are ints while directId is a String; each is set independently and
	 * defaults to 0 or null.
	 */
	private int battle_id;
	private String directId;
	private int score;
	private int shoot;
	private int fault;
	private int id;
	private int team_id;
	private int foul;
	/**
	 * three_score_count and three_score, penalty_shot_count and penalty_shot, and shoot_count and
	 * shoot form pairs held as unrelated ints.
	 */
	private int three_score_count;
	/**
	 * team is a String label beside the int team_id; setting one does not change the other.
	 */
	private String team;
	private int swat;
	private int after_rebound;
	private int three_score;
	/**
	 * status is an unchecked String, so any value, null included, is accepted.
	 */
	private String status;
	private int rebound;
	/**
	 * play_time is kept as a String, so any duration arithmetic has to parse it first.
	 */
	private String play_time;
	private int penalty_shot;
	private int steal;
	
	
	public void setSteal(int steal) {
		this.steal = steal;
	}
	public int getSteal() {
		return steal;
	}
	public void setThree_score_count(int three_score_count) {
		this.three_score_count = three_score_count;
	}
	public int getThree_score_count() {
		return three_score_count;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	public void setBattle_id(int battle_id) {
		this.battle_id = battle_id;
	}
	public int getBattle_id() {
		return battle_id;
	}
	public void setPenalty_shot(int penalty_shot) {
		this.penalty_shot = penalty_shot;
	}
	public int getPenalty_shot() {
		return penalty_shot;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getScore() {
		return score;
	}
	public void setDirectId(String directId) {
		this.directId = directId;
	}
	public String getDirectId() {
		return directId;
	}
	public void setTeam(String team) {
		this.team = team;
	}
	public String getTeam() {
		return team;
	}
	public void setFault(int fault) {
		this.fault = fault;
	}
	public int getFault() {
		return fault;
	}
	public void setShoot_count(int shoot_count) {
		this.shoot_count = shoot_count;
	}
	public int getShoot_count() {
		return shoot_count;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setPenalty_shot_count(int penalty_shot_count) {
		this.penalty_shot_count = penalty_shot_count;
	}
	public int getPenalty_shot_count() {
		return penalty_shot_count;
	}
	public void setHolding_attack(int holding_attack) {
		this.holding_attack = holding_attack;
	}
	public int getHolding_attack() {
		return holding_attack;
	}
	public void setShoot(int shoot) {
		this.shoot = shoot;
	}
	public int getShoot() {
		return shoot;
	}
	public void setPlay_time(String play_time) {
		this.play_time = play_time;
	}
	public String getPlay_time() {
		return play_time;
	}
	public void setRebound(int rebound) {
		this.rebound = rebound;
	}
	public int getRebound() {
		return rebound;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setThree_score(int three_score) {
		this.three_score = three_score;
	}
	public int getThree_score() {
		return three_score;
	}
	public void setAfter_rebound(int after_rebound) {
		this.after_rebound = after_rebound;
	}
	public int getAfter_rebound() {
		return after_rebound;
	}
	public void setFoul(int foul) {
		this.foul = foul;
	}
	public int getFoul() {
		return foul;
	}
	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}
	public int getTeam_id() {
		return team_id;
	}
	public void setBefore_rebound(int before_rebound) {
		this.before_rebound = before_rebound;
	}
	public int getBefore_rebound() {
		return before_rebound;
	}
	public void setSwat(int swat) {
		this.swat = swat;
	}
	public int getSwat() {
		return swat;
	}

}
