/*
 * Parses trimmed text as an int; null, "4.2" or out-of-range text such as "3000000000" all give 0.
 */
package com.zalbezo.teamlibrary.task;

public class NumberUtils {

	/**
	 * The number in the text, or 0 when it is not a whole number.
	 */
	public static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
