package com.lb.android.entity;

/**
* 1新闻 2视频 3专题 4专栏 5战术 6百科
*/
public enum ResType {
	/**
	 * toString gives the code, e.g. video prints "2". News.getTypeName has no label for "99".
	 */
	news("1"), video("2"), special("3"), type("4"), skill("5"), wiki("6"), ball_court("99");

	private String name = "";

	private ResType(String type) {
		this.name = type;
	}

	@Override
	public String toString() {
		return name;
	}
}
