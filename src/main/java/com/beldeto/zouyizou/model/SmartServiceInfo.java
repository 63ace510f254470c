package com.beldeto.zouyizou.model;

/** A smart-service page: a name and its HTML content. */
public class SmartServiceInfo {
	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
