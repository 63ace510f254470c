package com.beldeto.zouyizou.model;

/** A banner ad or a news-ticker line of the home screen. */
public class Ad {
	private String title;
	private String imgUrl;

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
