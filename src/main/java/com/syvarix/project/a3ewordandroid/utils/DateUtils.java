/*
 * Formats dates as yyyy-MM-dd text, including today's date in the device time zone.
 */
package com.syvarix.project.a3ewordandroid.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /** yyyy-MM-dd in the default time zone. */
    public static String formatDate(Date date) {
        // A new formatter on each call, so no state is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String getCurrentDate() {
        return formatDate(new Date());
    }
}
