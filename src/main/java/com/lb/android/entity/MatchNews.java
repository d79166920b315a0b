/*
 * Holds six string fields of one news-like list entry behind plain accessors, with no defaults,
 * checks or conversions.
 */
package com.lb.android.entity;

public class MatchNews {
	private String id;
	private String img;
	/**
	 * Kept as a String, so a count arrives unparsed and stays null until set, whereas News gives
	 * the same field a default of "0".
	 */
	private String leaveCount;
	private String name;
	private String resourceHref;
	/**
	 * Stored as the raw code; this class offers no lookup from code to label such as
	 * News.getTypeName.
	 */
	private String resourceType;

	
	public void setId(String id)
	{
		this.id = id;
	}
	public String getId()
	{
		return this.id;
	}
	public void setResourceHref(String resourceHref)
	{
		this.resourceHref = resourceHref;
	}
	public String getResourceHref()
	{
		return this.resourceHref;
	}
	public void setLeaveCount(String leaveCount)
	{
		this.leaveCount = leaveCount;
	}
	public String getLeaveCount()
	{
		return this.leaveCount;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getName()
	{
		return this.name;
	}
	public void setImg(String img)
	{
		this.img = img;
	}
	public String getImg()
	{
		return this.img;
	}
	public void setResourceType(String resourceType)
	{
		this.resourceType = resourceType;
	}
	public String getResourceType()
	{
		return this.resourceType;
	}
	
}
