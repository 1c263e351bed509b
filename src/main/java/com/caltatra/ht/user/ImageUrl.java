/*
 * Fixed value holder: the constructor sets all three fields once and they are only read
 * afterwards; image_order is a plain int that callers can sort the carousel by.
 */
package com.caltatra.ht.user;

/**
 * One picture of the home page carousel: its address, its caption and its place in the order.
 */
public class ImageUrl {

	private String image_url;
	private String image_title;
	private int image_order;

	public ImageUrl(String image_url, String image_title, int image_order) {
		this.image_url = image_url;
		this.image_title = image_title;
		this.image_order = image_order;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getImage_title() {
		return image_title;
	}

	public int getImage_order() {
		return image_order;
	}
}
