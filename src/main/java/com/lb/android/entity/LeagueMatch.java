/*
 * Adds no fields; it only gives league list items their own type.
 */
package com.lb.android.entity;

/**
 * 赛事列表（GetLBNationalList）的一项，同 Match
 */
public class LeagueMatch extends Match {

	private static final long serialVersionUID = 1L;
}
