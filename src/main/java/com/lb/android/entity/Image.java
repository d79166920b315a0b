/*
 * Read-only picture address and caption, one per page of ImageBrowserAdapter.
 */
package com.lb.android.entity;

/**
 * 图集（getLbSpecialDetail.do）的一张图片：图片地址 img 和说明文字 content。
 */
public class Image {

	private String img;
	private String content;

	public String getImg() {
		return img;
	}

	public String getContent() {
		return content;
	}
}
