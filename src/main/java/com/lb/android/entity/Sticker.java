/*
 * Public-field pair of a sticker id and image, both strings.
 */
package com.lb.android.entity;

public class Sticker {

	public String stickerId;
	public String stickerImg;
}
