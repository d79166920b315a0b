/*
 * Mutable share payload, built field by field through setters and carried as a Serializable extra.
 * A field stays null if its setter is never called.
 */
package com.lb.android.entity;

import java.io.Serializable;

/**
 * 分享的内容：标题、文字、链接和图片地址（图片可以为空）。Passed to SharedActivity as "extra_data".
 */
public class Share implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private String url;
	private String image;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
