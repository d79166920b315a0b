/*
 * Holds the JPUSH_MESSAGE permission name as a string constant.
 */
package com.lb.andriod;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.lb.andriod.permission.JPUSH_MESSAGE";
	}
}
