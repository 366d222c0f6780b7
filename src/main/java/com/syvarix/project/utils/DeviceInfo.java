/*
 * Gathers the app version, device id and OS fields in one place. All but getSystemName delegate to
 * AppInfoUtils, and getSystemName always returns "Android".
 */
package com.syvarix.project.utils;

import android.app.Activity;

/**
 * Device fields sent with uploads, read through AppInfoUtils.
 */
public class DeviceInfo {

    public static String getAppVersion(Activity activity) {
        return AppInfoUtils.getVersionName(activity);
    }

    public static String getDeviceId(Activity activity) {
        return AppInfoUtils.getSubscriberOrDeviceId(activity);
    }

    public static String getSystemName() {
        return "Android";
    }

    public static String getSystemVersion() {
        return AppInfoUtils.getOsVersion(null);
    }
}
