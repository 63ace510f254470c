/*
 * Read-only record of one home recommendation, every value a string and reachable only through
 * getters. Besides the shop's own values it carries two type/content pairs, one for the item
 * (relateType, relateContent) and one for its button (butRelateType, butRelateContent), plus the
 * button's flag and label.
 */
package com.beldeto.zouyizou.model;

import java.io.Serializable;

/** A home recommendation; Serializable, as it travels in an Intent. */
public class RecommendInfo implements Serializable {
	/**
	 * Explicit version id, so the Intent round trip does not rely on a computed one; a mismatch on
	 * deserialization throws InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String shopId;
	private String shopName;
	private String introduce;
	private String img1;
	private String browseNum;
	private String goodAppraiseNum;
	/**
	 * Flags held as text rather than booleans.
	 */
	private String isPay;
	private String isGuideMap;
	private String isSound;
	private String relateType;
	private String recommendDesc;
	private String relateContent;
	private String activityId;
	private String categoryId;
	private String isShowBut;
	private String butContent;
	private String butRelateType;
	private String butRelateContent;

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getImg1() {
		return img1;
	}

	public String getBrowseNum() {
		return browseNum;
	}

	public String getGoodAppraiseNum() {
		return goodAppraiseNum;
	}

	public String getIsPay() {
		return isPay;
	}

	public String getIsGuideMap() {
		return isGuideMap;
	}

	public String getIsSound() {
		return isSound;
	}

	public String getRelateType() {
		return relateType;
	}

	public String getRecommendDesc() {
		return recommendDesc;
	}

	public String getRelateContent() {
		return relateContent;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getIsShowBut() {
		return isShowBut;
	}

	public String getButContent() {
		return butContent;
	}

	public String getButRelateType() {
		return butRelateType;
	}

	public String getButRelateContent() {
		return butRelateContent;
	}
}
