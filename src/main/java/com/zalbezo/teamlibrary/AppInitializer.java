/*
 * Keeps one lazily created instance. init passes on the context's application context, so an
 * activity given here is not itself stored by this call.
 */
package com.zalbezo.teamlibrary;

import android.app.Application;
import android.content.Context;

/**
 * First step of TeamApplication.onCreate: makes the application context available to the statics
 * that read it (display metrics, PathConfig, the HTTP tasks' error texts).
 */
public class AppInitializer {
	private static AppInitializer instance;

	public static AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	public void init(Context context) {
		TeamApplication.setAppContext((Application) context.getApplicationContext());
	}
}
