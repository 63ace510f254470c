package com.beldeto.zouyizou.model;

/** A choice of a filter menu (district, category). */
public class ChoiceInfo {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
