/*
 * Read-only record of one listed place or help number: every value except the two coordinates is a
 * string, and only getters exist, so nothing in the class sets a field; values must be written
 * from outside, for example by reflection.
 */
package com.beldeto.zouyizou.model;

/** A place (sight, restaurant, hotel, entertainment) or a help number. */
public class ListInfo {
	private String shopId;
	private String shopName;
	private String categoryName;
	private String img1;
	private String logo;
	private String averagePrice;
	/**
	 * Counts and flags such as goodAppraiseNum, isTop, isWifi and isParkinglot are held as text,
	 * so any numeric or yes/no meaning has to be parsed by whoever reads them.
	 */
	private String goodAppraiseNum;
	private String distance;
	private String recommendReason;
	private String preferentialType;
	private String isTop;
	private String isWifi;
	private String isParkinglot;
	private String shopHours;
	private String address;
	private String introduce;
	private String phoneNumber;
	/**
	 * Primitive coordinates default to 0.0 when never filled, so a missing position reads as 0.0
	 * rather than null, unlike the String fields.
	 */
	private double latitude;
	private double longitude;

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getImg1() {
		return img1;
	}

	public String getLogo() {
		return logo;
	}

	public String getAveragePrice() {
		return averagePrice;
	}

	public String getGoodAppraiseNum() {
		return goodAppraiseNum;
	}

	public String getDistance() {
		return distance;
	}

	public String getRecommendReason() {
		return recommendReason;
	}

	public String getPreferentialType() {
		return preferentialType;
	}

	public String getIsTop() {
		return isTop;
	}

	public String getIsWifi() {
		return isWifi;
	}

	public String getIsParkinglot() {
		return isParkinglot;
	}

	public String getShopHours() {
		return shopHours;
	}

	public String getAddress() {
		return address;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
