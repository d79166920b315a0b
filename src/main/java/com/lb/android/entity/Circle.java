/*
 * Plain holder for one circle's id, image, name and description. The getters return exactly what
 * the setters stored, and unset fields stay null or 0, with no validation or defaults applied.
 */
package com.lb.android.entity;

public class Circle {

	private int circleId;
	private String circleImg;
	private String circleName;
	private String description;

	public void setCircleImg(String circleImg) {
		this.circleImg = circleImg;
	}

	public String getCircleImg() {
		return circleImg;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setCircleId(int circleId) {
		this.circleId = circleId;
	}

	public int getCircleId() {
		return circleId;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public String getCircleName() {
		return circleName;
	}

}
