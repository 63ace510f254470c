/*
 * Row model that HttpApi's Gson fills for every EventInfo endpoint, from the article lists to the
 * credit and query lists. One class covers them all, so each response sets only its own subset of
 * fields and the rest stay null. Gson binds by field name, so each field must keep the exact
 * spelling of its JSON key, short ones included.
 */
package com.beldeto.zouyizou.model;

/** A row of the event-package lists: articles, notices, credit and query records. */
public class EventInfo {
	private String type;
	private String articleId;
	private String title;
	/**
	 * The key must be mUrl as written; its getter is spelled getmUrl.
	 */
	private String mUrl;
	private String logo;
	/**
	 * Dates stay as server text; nothing here parses them.
	 */
	private String publicationDate;
	private String articleDesc;
	private String goodAppraiseNum;
	private String activityName;
	private String activityDate;
	private String activityAddress;
	/**
	 * Distance and price arrive as text and are not parsed here.
	 */
	private String distance;
	private String shopName;
	private String recommendReason;
	private String averagePrice;
	private String address;
	private String sampleArea1;
	private String name;
	private String guideLevel;
	private String main;
	private String result;
	private String thecomplainant;
	private String info;
	private String manage;
	/**
	 * These four use the server's key names as they stand, and renaming any of them breaks its
	 * binding.
	 */
	private String xm;
	private String zjhm;
	private String qymc;
	private String tyshxydm;

	public String getType() {
		return type;
	}

	public String getArticleId() {
		return articleId;
	}

	public String getTitle() {
		return title;
	}

	public String getmUrl() {
		return mUrl;
	}

	public String getLogo() {
		return logo;
	}

	public String getPublicationDate() {
		return publicationDate;
	}

	public String getArticleDesc() {
		return articleDesc;
	}

	public String getGoodAppraiseNum() {
		return goodAppraiseNum;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActivityDate() {
		return activityDate;
	}

	public String getActivityAddress() {
		return activityAddress;
	}

	public String getDistance() {
		return distance;
	}

	public String getShopName() {
		return shopName;
	}

	public String getRecommendReason() {
		return recommendReason;
	}

	public String getAveragePrice() {
		return averagePrice;
	}

	public String getAddress() {
		return address;
	}

	public String getSampleArea1() {
		return sampleArea1;
	}

	public String getName() {
		return name;
	}

	public String getGuideLevel() {
		return guideLevel;
	}

	public String getMain() {
		return main;
	}

	public String getResult() {
		return result;
	}

	public String getThecomplainant() {
		return thecomplainant;
	}

	public String getInfo() {
		return info;
	}

	public String getManage() {
		return manage;
	}

	public String getXm() {
		return xm;
	}

	public String getZjhm() {
		return zjhm;
	}

	public String getQymc() {
		return qymc;
	}

	public String getTyshxydm() {
		return tyshxydm;
	}
}
