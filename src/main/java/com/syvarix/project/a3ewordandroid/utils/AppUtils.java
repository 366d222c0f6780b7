/*
 * Static helpers: install checks for two messaging apps, lenient parsing and comparing of server
 * date strings, and recursive file deletion.
 */
package com.syvarix.project.a3ewordandroid.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Throws NameNotFoundException when the package is absent, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Server time "yyyy-M-d HH:mm:ss" (or a bare date) to epoch millis. */
    public static long parseDateTimeMillis(String dateTime) {
        // With a ParsePosition, parse returns null instead of throwing, and text after a match is
        // ignored; single M and d accept one- or two-digit month and day.
        Date date = new SimpleDateFormat("yyyy-M-d HH:mm:ss").parse(dateTime, new ParsePosition(0));
        if (date == null) {
            date = new SimpleDateFormat("yyyy-M-d").parse(dateTime, new ParsePosition(0));
        }
        // When neither pattern matches, date is null and this throws NullPointerException.
        return date.getTime();
    }

    /** Negative, zero or positive as date1 is before, equal to or after date2 (both in pattern). */
    public static int compareDates(String date1, String date2, String pattern) {
        // The default locale and time zone apply to both strings alike.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date first = format.parse(date1, new ParsePosition(0));
        Date second = format.parse(date2, new ParsePosition(0));
        // Either string failing to parse leaves null and throws NullPointerException here.
        return first.compareTo(second);
    }

    public static void deleteRecursively(File file) {
        // null for a plain file or an unreadable directory, so the recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Runs after the children are handled, so a directory is already empty when it is deleted.
        file.delete();
    }
}
