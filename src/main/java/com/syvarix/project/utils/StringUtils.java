/*
 * Groups null-safe text checks with formatters that build a new SimpleDateFormat on every call.
 * The dates therefore use the device's default locale and time zone, and no formatter is shared
 * between threads.
 */
package com.syvarix.project.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text checks and the time formats shown in lists: dates as yyyy-MM-dd, lengths in milliseconds
 * as mm:ss (H:mm:ss from one hour).
 */
public class StringUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Trims first, so "  " is blank but not empty.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean hasText(CharSequence text) {
        return !isBlank(text);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    public static String ComverTimeStr(long millis) {
        return formatDate(millis);
    }

    /**
     * A length (under a day) as mm:ss; a point in time as yyyy-MM-dd HH:mm.
     */
    public static String formatTime(long millis) {
        // DAY is the split. 180000 ms gives "03:00", while a real timestamp, far above 86400000,
        // gives a date and time.
        if (millis < DAY) {
            return formatDuration(millis);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDuration(long millis) {
        // Truncates to whole seconds: 65999 ms becomes 65 s, shown as "01:05".
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            // From 3600 s the hours are unpadded, so 3725000 ms gives "1:02:05". Locale.US keeps
            // ASCII digits whatever the device locale.
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatPosition(int millis) {
        return formatDuration(millis);
    }

    public static String formatTimeLength(int millis) {
        return formatDuration(millis);
    }
}
