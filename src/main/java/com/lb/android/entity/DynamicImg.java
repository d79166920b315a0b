/*
 * Wraps a single image string for a dynamic's image list.
 */
package com.lb.android.entity;


public class DynamicImg {

	public String dynamicImg;

}
