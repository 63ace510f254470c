/*
 * Writes to logcat under a fixed tag or a given one; a null message logs as "null".
 */
package com.beldeto.core.util;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "beldeto";

	public static void DEBUG(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void ERROR(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void ERROR(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
