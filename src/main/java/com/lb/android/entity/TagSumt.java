/*
 * Holds one tag's float x/y coordinates, its int position type and its name as public fields.
 */
package com.lb.android.entity;

public class TagSumt {
	public float xPosition;
	public float yPosition;
	public int positionType;
	public String tagName;
}
