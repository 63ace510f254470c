package com.beldeto.zouyizou.model;

/** A choice of a filter menu (district, category). */
public class ChoiceInfo {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
