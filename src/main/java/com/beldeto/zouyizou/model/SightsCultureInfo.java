/*
 * Getter-only string record shared by two kinds of list item, so in any one instance some fields
 * may never be filled and then read as null.
 */
package com.beldeto.zouyizou.model;

/** A culture article or a picture category in a list. */
public class SightsCultureInfo {
	private String cultureId;
	private String title;
	private String logo;
	private String categoryId;
	private String categoryName;
	private String remark;
	private String imgUrl;

	public String getCultureId() {
		return cultureId;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getRemark() {
		return remark;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
