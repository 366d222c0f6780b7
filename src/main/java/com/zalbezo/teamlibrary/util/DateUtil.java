/*
 * Reformats a date string: it parses it with one SimpleDateFormat pattern and prints it with
 * another, both in the device's default locale.
 */
package com.zalbezo.teamlibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

	/**
	 * Rewrites a date from one pattern to another, e.g. "2018-3-5" from "yyyy-M-d" to "yyyy-MM-dd"
	 * gives "2018-03-05". A date that does not match fromPattern comes back unchanged.
	 */
	public static String convertFormat(String date, String fromPattern, String toPattern) {
		// Fresh formats on each call keep calls on different threads from sharing one
		// SimpleDateFormat.
		try {
			return new SimpleDateFormat(toPattern, Locale.getDefault())
					.format(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
