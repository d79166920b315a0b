/*
 * Carries image entries through two separate id/image field pairs, one snake_case and one
 * camelCase.
 */
package com.lb.android.entity;

public class MeDynamic {
	public int dynamic_id;
	public String dynamic_img;
	public int dynamicId;
	public String dynamicImg;
}
