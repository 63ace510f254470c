/*
 * Holds a name and user id, readable only through its getters.
 */
package com.beldeto.zouyizou.model;

/** A year-card row. */
public class BestRoadInfo {
	private String name;
	private String userid;

	public String getName() {
		return name;
	}

	public String getUserid() {
		return userid;
	}
}
