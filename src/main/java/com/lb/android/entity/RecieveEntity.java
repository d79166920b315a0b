/*
 * Holds one battle entry: a battle id and type, a user's id, name and image, host and guest team
 * names, a remark and two long times, all behind plain accessors with no checks.
 */
package com.lb.android.entity;

public class RecieveEntity {

    /**
     * battleId is an int while userId is a String, so the two ids cannot be compared directly.
     */
    private int battleId;
	private String userId;
	private String userImg;
	private String userName;
	private String hostTeamName;
	private String guestTeamName;
	/**
	 * revieveBattleTime and battleTime are separate longs, each 0 until set; nothing here relates
	 * one to the other.
	 */
	private long revieveBattleTime;
	/**
	 * battleType is an unchecked int, so any value, including the default 0, is accepted.
	 */
	private int battleType;
	private String remark;
	private long battleTime;
	
	public void setBattleTime(long battleTime)
	{
		this.battleTime = battleTime;
	}
	public long getBattleTime()
	{
		return this.battleTime;
	}
	public void setRemark(String remark)
	{
		this.remark = remark;
	}
	public String getRemark()
	{
		return this.remark;
	}
	public void setHostTeamName(String hostTeamName)
	{
		this.hostTeamName = hostTeamName;
	}
	public String getHostTeamName()
	{
		return this.hostTeamName;
	}
	public void setBattleId(int battleId)
	{
		this.battleId = battleId;
	}
	public int getBattleId()
	{
		return this.battleId;
	}
	public void setBattleType(int battleType)
	{
		this.battleType = battleType;
	}
	public int getBattleType()
	{
		return this.battleType;
	}
	
	public void setUserId(String userId)
	{
		this.userId = userId;
	}
	public String getUserId()
	{
		return this.userId;
	}
	
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	public String getUserName()
	{
		return this.userName;
	}
	public void setRevieveBattleTime(long revieveBattleTime)
	{
		this.revieveBattleTime = revieveBattleTime;
	}
	public long getRevieveBattleTime()
	{
		return this.revieveBattleTime;
	}
	public void setGuestTeamName(String guestTeamName)
	{
		this.guestTeamName = guestTeamName;
	}
	public String getGuestTeamName()
	{
		return this.guestTeamName;
	}

	public void setUserImg(String userImg)
	{
		this.userImg = userImg;
	}
	public String getUserImg()
	{
		return this.userImg;
	}
}
