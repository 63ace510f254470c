package com.beldeto.zouyizou.model;

/** A picture of a picture category. */
public class PhotoInfo {
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}
}
