package com.beldeto.zouyizou.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers.
 */
public class ToolsUtil {

	/** The current time as "yyyy-MM-dd HH:mm:ss". */
	public static String getSysTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
				.format(new Date());
	}
}
