package com.beldeto.core.global;

import java.io.File;

import com.beldeto.core.application.BaseApplication;

public class AppConfig {

	/**
	 * The app's own folder on external storage (internal files folder when there is none), without
	 * a trailing slash.
	 */
	public static String getAppSDPath() {
		BaseApplication app = BaseApplication.getBaseApplication();
		File dir = app.getExternalFilesDir(null);
		if (dir == null) {
			dir = app.getFilesDir();
		}
		return dir.getAbsolutePath();
	}
}
