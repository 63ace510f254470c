/*
 * Each call reads BaseApplication's static instance, so these work only after the Application
 * object exists.
 */
package com.beldeto.core.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.beldeto.core.application.BaseApplication;

/**
 * The application's default preferences, reached without a Context.
 */
public class SharedPreferenceUtil {

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getBaseApplication());
	}

	public static void setString(String key, String value) {
		// apply updates the in-memory values at once, so a following get sees them, and writes to
		// disk in the background.
		prefs().edit().putString(key, value).apply();
	}

	public static String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static void setInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public static int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}
}
