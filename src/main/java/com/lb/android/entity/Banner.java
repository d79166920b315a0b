/*
 * Contract for banner items: image, name, banner flag and resource type.
 */
package com.lb.android.entity;

public interface Banner {

	public String getImg();

	public String getName();

	public boolean isBanner();

	public String getResourceType();
}
