package com.beldeto.core.util;

public class StringUtil {

	/** true for null or "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
