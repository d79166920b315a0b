/*
 * Pairs the host and guest TeamDataCount totals; both stay null until assigned.
 */
package com.lb.android.entity;

public class MyTeamDataCount {
	public TeamDataCount host_data_count;
	public TeamDataCount guest_data_count;
}
