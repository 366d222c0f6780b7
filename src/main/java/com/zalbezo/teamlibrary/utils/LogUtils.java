/*
 * Writes a tagged message to the Android log, at debug level through log and at error level
 * through e.
 */
package com.zalbezo.teamlibrary.utils;

import android.util.Log;

public class LogUtils {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
