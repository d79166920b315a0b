/*
 * Public-field team summary with an id, name and image; championCount is an int here, unlike the
 * String in TeamEntity.
 */
package com.lb.android.entity;

public class Teame {
	public String teamId;
	public String teamName;
	public String teamImg;
	public int championCount;
}
