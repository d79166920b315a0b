/*
 * Holds one ad entry's id, cover, name, description and two counts through plain getters and
 * setters. Nothing in this class relates recommendCount to allCount. Each is stored and returned
 * independently, and both default to 0 until set.
 */
package com.lb.android.entity;

public class IndexAd {
	private int recommendCount;

	private int adId;

	private String adCover;

	private String adName;

	private String adDescription;

	private int allCount;

	public void setAdDescription(String adDescription) {
		this.adDescription = adDescription;
	}

	public String getAdDescription() {
		return adDescription;
	}

	public void setAdCover(String adCover) {
		this.adCover = adCover;
	}

	public String getAdCover() {
		return adCover;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public int getAllCount() {
		return allCount;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public int getAdId() {
		return adId;
	}

	public void setRecommendCount(int recommendCount) {
		this.recommendCount = recommendCount;
	}

	public int getRecommendCount() {
		return recommendCount;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getAdName() {
		return adName;
	}

}
