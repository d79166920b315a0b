/*
 * Describes one tag by its id, name, an int position type, the owning dynamic_id and x/y
 * coordinates, each behind a plain getter and setter.
 */
package com.lb.android.entity;

public class MyTag {
	private int tag_id;
	private String tag_name;
	/**
	 * An int code with no range check, so any int is accepted; it reads as 0 until set.
	 */
	private int position_type;
	private int dynamic_id;
	/**
	 * The coordinates are doubles here but floats in TagSumt, so copying a TagSumt value in widens
	 * exactly, while copying out needs a cast that may round.
	 */
	private double x_position;
	private double y_position;
	
	
	public void setY_position(double y_position)
	{
		this.y_position = y_position;
	}
	public double getY_position()
	{
		return this.y_position;
	}
	
	public void setX_position(double x_position)
	{
		this.x_position = x_position;
	}
	public double getX_position()
	{
		return this.x_position;
	}
	public void setDynamic_id(int dynamic_id)
	{
		this.dynamic_id = dynamic_id;
	}
	public int getDynamic_id()
	{
		return this.dynamic_id;
	}
	
	public void setPosition_type(int position_type)
	{
		this.position_type = position_type;
	}
	public int getPosition_type()
	{
		return this.position_type;
	}
	public void setTag_name(String tag_name)
	{
		this.tag_name = tag_name;
	}
	public String getTag_name()
	{
		return this.tag_name;
	}
	public void setTag_id(int tag_id)
	{
		this.tag_id = tag_id;
	}
	public int getTag_id()
	{
		return this.tag_id;
	}
	
}
