/*
 * Model that HttpApi's Gson fills for getRecoment, QueryShopInfoTask, QuerShopRecom, gettsmcList,
 * gettsmc and getRecommendRouteList. Each response sets only the fields whose JSON keys it carries
 * and leaves the others null or 0.0. Gson matches keys to these field names, so renaming a field
 * silently leaves it unset. There are no setters, so values come only from parsing.
 */
package com.beldeto.zouyizou.model;

import java.util.ArrayList;

/** A goods item, a route, a shop's detail or a home recommendation row. */
public class DetailInfo {
	private String shopId;
	private String shopName;
	private String title;
	private String goodsId;
	private String goodsName;
	private String categoryName;
	private String img1;
	/**
	 * Declared as ArrayList, so Gson builds an ArrayList; it stays null when the key is absent.
	 */
	private ArrayList<String> imgList;
	private String introduce;
	private String keyword;
	/**
	 * Prices and counts are kept as text; Gson also accepts a JSON number here and stores its
	 * text.
	 */
	private String price;
	private String preferentialPrice;
	private String isBuy;
	private String buyChannelAddr;
	private String buyRule;
	private String validTime;
	private String validStartDate;
	private String validEndDate;
	private String recommendReason;
	private String address;
	private String shopHours;
	private String contactNumber;
	private String goodAppraiseNum;
	private String isPay;
	/**
	 * Primitive doubles, so an absent coordinate reads as 0.0 and cannot be told apart from a real
	 * zero.
	 */
	private double latitude;
	private double longitude;
	/**
	 * The three roadmap texts are stored as sent and are null when their keys are missing.
	 */
	private String selfdrivingRoadmap;
	private String transitRoadmap;
	private String undergroundRoadmap;

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getTitle() {
		return title;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getImg1() {
		return img1;
	}

	public ArrayList<String> getImgList() {
		return imgList;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getPrice() {
		return price;
	}

	public String getPreferentialPrice() {
		return preferentialPrice;
	}

	public String getIsBuy() {
		return isBuy;
	}

	public String getBuyChannelAddr() {
		return buyChannelAddr;
	}

	public String getBuyRule() {
		return buyRule;
	}

	public String getValidTime() {
		return validTime;
	}

	public String getValidStartDate() {
		return validStartDate;
	}

	public String getValidEndDate() {
		return validEndDate;
	}

	public String getRecommendReason() {
		return recommendReason;
	}

	public String getAddress() {
		return address;
	}

	public String getShopHours() {
		return shopHours;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public String getGoodAppraiseNum() {
		return goodAppraiseNum;
	}

	public String getIsPay() {
		return isPay;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getSelfdrivingRoadmap() {
		return selfdrivingRoadmap;
	}

	public String getTransitRoadmap() {
		return transitRoadmap;
	}

	public String getUndergroundRoadmap() {
		return undergroundRoadmap;
	}
}
