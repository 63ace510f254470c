package com.beldeto.zouyizou.model;

/** A travel agency or a coach company of the traffic screen. */
public class ParkingInfo {
	private String shopName;
	private String address;
	private double latitude;
	private double longitude;

	public String getShopName() {
		return shopName;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
