/*
 * Read-only holder of one audio guide's text values, exposed through getters only; with no
 * constructor or setters here, each field stays null unless written by reflection, so any getter
 * may return null.
 */
package com.beldeto.zouyizou.model;

/** An audio guide of a sight. */
public class Guide {
	private String shopId;
	private String soundId;
	private String landscapeId;
	private String name;
	private String img;
	private String url;
	/**
	 * A flag held as text, not as a boolean.
	 */
	private String isSound;
	private String size;
	private String distance;
	private String comments;

	public String getShopId() {
		return shopId;
	}

	public String getSoundId() {
		return soundId;
	}

	public String getLandscapeId() {
		return landscapeId;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

	public String getIsSound() {
		return isSound;
	}

	public String getSize() {
		return size;
	}

	public String getDistance() {
		return distance;
	}

	public String getComments() {
		return comments;
	}
}
