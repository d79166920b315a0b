/*
 * Minimal holder of one camelCase image link and id, with no accessors.
 */
package com.lb.android.entity;

public class NewIndex {
	public String dynamicImg;
	public int dynamicId;

}
