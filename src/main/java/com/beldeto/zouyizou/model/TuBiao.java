package com.beldeto.zouyizou.model;

/** An icon tile: a name and an image URL. */
public class TuBiao {
	private String iconName;
	private String icon;

	public String getIconName() {
		return iconName;
	}

	public String getIcon() {
		return icon;
	}
}
