/*
 * Holds one team's aggregate counters together with an int id and a team name string, each behind
 * a plain getter and setter with no validation.
 */
package com.lb.android.entity;

public class TeamDataCount {
	/**
	 * Every counter is a plain int starting at 0; setters accept any value, negatives included,
	 * and no field is computed from another.
	 */
	private int penalty_Shot_Count;
	/**
	 * Names use a capital after each underscore, as in holding_Attack, unlike holding_attack in
	 * TeamPlayData, so copying between the two classes must pair fields by hand.
	 */
	private int holding_Attack;
	/**
	 * rebound, before_Rebound and after_Rebound are three independent fields; updating one leaves
	 * the other two unchanged.
	 */
	private int rebound;
	/**
	 * team is a free-form String while team_id is an int; nothing ties the two together.
	 */
	private String team;
	private int score;
	/**
	 * three_Score_Count and three_Score are separate values, as are
	 * penalty_Shot_Count/penalty_Shot and shoot_Count/shoot; each pair is set independently.
	 */
	private int three_Score_Count;
	private int steal;
	private int foul;
	private int fault;
	private int team_id;
	private int penalty_Shot;
	private int shoot_Count;
	private int before_Rebound;
	private int after_Rebound;
	private int shoot;
	private int swat;
	private int three_Score;
	/**
	 * Setters overwrite rather than add, so accumulating a count means reading the getter, adding,
	 * and setting the sum.
	 */
	public void setThree_Score(int three_Score) {
		this.three_Score = three_Score;
	}
	public int getThree_Score() {
		return three_Score;
	}
	public void setSteal(int steal) {
		this.steal = steal;
	}
	public int getSteal() {
		return steal;
	}
	public void setThree_Score_Count(int three_Score_Count) {
		this.three_Score_Count = three_Score_Count;
	}
	public int getThree_Score_Count() {
		return three_Score_Count;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getScore() {
		return score;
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
	public void setPenalty_Shot_Count(int penalty_Shot_Count) {
		this.penalty_Shot_Count = penalty_Shot_Count;
	}
	public int getPenalty_Shot_Count() {
		return penalty_Shot_Count;
	}
	public void setShoot(int shoot) {
		this.shoot = shoot;
	}
	public int getShoot() {
		return shoot;
	}
	public void setHolding_Attack(int holding_Attack) {
		this.holding_Attack = holding_Attack;
	}
	public int getHolding_Attack() {
		return holding_Attack;
	}
	public void setRebound(int rebound) {
		this.rebound = rebound;
	}
	public int getRebound() {
		return rebound;
	}
	public void setAfter_Rebound(int after_Rebound) {
		this.after_Rebound = after_Rebound;
	}
	public int getAfter_Rebound() {
		return after_Rebound;
	}
	public void setPenalty_Shot(int penalty_Shot) {
		this.penalty_Shot = penalty_Shot;
	}
	public int getPenalty_Shot() {
		return penalty_Shot;
	}
	public void setBefore_Rebound(int before_Rebound) {
		this.before_Rebound = before_Rebound;
	}
	public int getBefore_Rebound() {
		return before_Rebound;
	}
	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}
	public int getTeam_id() {
		return team_id;
	}
	public void setFoul(int foul) {
		this.foul = foul;
	}
	public int getFoul() {
		return foul;
	}
	public void setShoot_Count(int shoot_Count) {
		this.shoot_Count = shoot_Count;
	}
	public int getShoot_Count() {
		return shoot_Count;
	}
	public void setSwat(int swat) {
		this.swat = swat;
	}
	public int getSwat() {
		return swat;
	}
}
