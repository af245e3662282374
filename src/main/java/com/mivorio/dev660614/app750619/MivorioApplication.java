/*
 * Stores the application context in a static field when the application is created, for code that
 * has no context of its own.
 */
package com.mivorio.dev660614.app750619;

import android.app.Application;
import android.content.Context;

/**
 * The app's application. Its context serves the code that has no context of its own.
 */
public class MivorioApplication extends Application {
	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getAppContext() {
		return appContext;
	}
}
