package com.beldeto.core.application;

import android.app.Application;

/**
 * Base of the app's Application: gives the core bases the app's HTTP API and lets the core
 * utilities reach the application context without one being passed in.
 */
public abstract class BaseApplication extends Application {

	private static BaseApplication sBaseApplication;

	public BaseApplication() {
		sBaseApplication = this;
	}

	/** The running application, or null before it is created. */
	public static BaseApplication getBaseApplication() {
		return sBaseApplication;
	}

	/** The app's HTTP API. */
	public abstract Object getApi();
}
