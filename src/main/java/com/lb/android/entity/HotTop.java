/*
 * Holds one top item: a public file type, plus a cover, an id and a link.
 */
package com.lb.android.entity;

public class HotTop {

	public int fileType;

	private String fileHref;

	private String adCover;

	private int adId;

	/**
	 * The AdHref accessors read and write fileHref; no other accessor for that field exists.
	 */
	public void setAdHref(String adHref) {
		this.fileHref = adHref;
	}

	public String getAdHref() {
		return fileHref;
	}

	public void setAdCover(String adCover) {
		this.adCover = adCover;
	}

	public String getAdCover() {
		return adCover;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public int getAdId() {
		return adId;
	}

}
