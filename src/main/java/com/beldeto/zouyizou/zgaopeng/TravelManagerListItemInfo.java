package com.beldeto.zouyizou.zgaopeng;

/** A guided tour of a sight. */
public class TravelManagerListItemInfo {
	private String guideTourId;
	private String guideTourName;

	public String getGuideTourId() {
		return guideTourId;
	}

	public String getGuideTourName() {
		return guideTourName;
	}
}
