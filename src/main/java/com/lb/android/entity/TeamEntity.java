/*
 * Describes one team by its ids, names, win, loss and champion counts, school type, founder and
 * image, with accessors for only some fields.
 */
package com.lb.android.entity;

public class TeamEntity {
	public String teamId;
	public String schoolId;
	public String teamName;
	public String schoolName;
	/**
	 * The win, loss and champion counts are Strings, so arithmetic on them needs parsing first.
	 */
	public String winCountOfBattle;
	public String loseCountOfBattle;
	public String championCount;
	public int schoolType;
	public String teamFounder = "";
	public String teamImg = "";
	/**
	 * grade defaults to an empty string but className to null, so a blank check must handle both.
	 */
	private String grade = "";
	private String className;
	
	public void setTeamName(String teamName)
	{
		this.teamName = teamName;
	}
	public String getTeamName()
	{
		return this.teamName;
	}
	
	public void setGrade(String grade)
	{
		this.grade = grade;
	}
	public String getGrade()
	{
		return this.grade;
	}
	
	public void setClassName(String className)
	{
		this.className = className;
	}
	public String getClassName()
	{
		return this.className;
	}
	public void setTeamImg(String teamImg)
	{
		this.teamImg = teamImg;
	}
	public String getTeamImg()
	{
		return this.teamImg;
	}
}
