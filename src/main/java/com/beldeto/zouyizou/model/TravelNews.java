/*
 * Getter-only record of four strings naming a shop, its picture and its address; the fields stay
 * null unless written by reflection.
 */
package com.beldeto.zouyizou.model;

/** A shop of the shopping guide. */
public class TravelNews {
	private String shopId;
	private String shopName;
	private String img1;
	private String address;

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getImg1() {
		return img1;
	}

	public String getAddress() {
		return address;
	}
}
