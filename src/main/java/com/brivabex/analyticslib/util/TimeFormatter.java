/*
 * Formats epoch milliseconds as local date and time text.
 */
package com.brivabex.analyticslib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

	/**
	 * e.g. "2018-03-05 14:07:09"
	 */
	public static String format(long millis) {
		// A new formatter on each call means no SimpleDateFormat state is shared across threads;
		// Locale.US fixes the digits, and the time zone is the device default.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
	}
}
