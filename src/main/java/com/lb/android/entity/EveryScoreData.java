/*
 * Holds the host and guest every-score values as raw, unparsed strings; the getters return exactly
 * what the setters stored.
 */
package com.lb.android.entity;

public class EveryScoreData {
	private String guest_every_score;
	private String host_every_score;

	public void setGuest_every_score(String guest_every_score) {
		this.guest_every_score = guest_every_score;
	}

	public String getGuest_every_score() {
		return guest_every_score;
	}

	public void setHost_every_score(String host_every_score) {
		this.host_every_score = host_every_score;
	}

	public String getHost_every_score() {
		return host_every_score;
	}

}
