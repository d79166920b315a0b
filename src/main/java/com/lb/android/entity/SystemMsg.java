/*
 * Holds one message's content, id, add time and an attached file link and type.
 */
package com.lb.android.entity;

public class SystemMsg {
	public String messageContent;
	public int thirdId;
	public long addTime;
	/**
	 * fileHref and fileType have no accessors, so code reads and writes them through the public
	 * fields.
	 */
	public String fileHref;
	public int fileType;
	
	public void setMessageContent(String messageContent)
	{
		this.messageContent = messageContent;
	}
	public String getMessageContent()
	{
		return this.messageContent;
	}
	
	public void setThirdId(int thirdId)
	{
		this.thirdId = thirdId;
	}
	public int getThirdId()
	{
		return this.thirdId;
	}
	
	public void setAddTime(long addTime)
	{
		this.addTime = addTime;
	}
	public long getAddTime()
	{
		return this.addTime;
	}
}
