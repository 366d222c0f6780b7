/*
 * Writes a tagged message to the Android log at debug level.
 */
package com.zalbezo.teamlibrary.task;

import android.util.Log;

public class LogUtils {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
