package com.beldeto.zouyizou.constant;

/**
 * Fixed values shared by the screens.
 */
public class ZHConstant {

	/** Area id meaning the whole city, the same id the map screen passes. */
	public static final String QUAN_SHI_DISTRIC = "4101";
}
