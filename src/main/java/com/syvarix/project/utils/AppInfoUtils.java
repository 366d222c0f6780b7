/*
 * Reads facts about the running app and the device. Version name and code come from this package's
 * PackageInfo, while the phone and OS helpers read the telephony service and Build fields.
 */
package com.syvarix.project.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class AppInfoUtils {

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);

        // Returns null when the package lookup failed; getVersionCode returns 0 in the same case.
        return packageInfo == null ? null : packageInfo.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);

        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 requests no extra sections, which is enough for the version fields.
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info;
    }

    //手机信息
    public static String getSubscriberOrDeviceId(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Tries the subscriber ID first, then the device ID, then a fixed fallback string, so the
        // result is never null. A SecurityException from the telephony service is not caught and
        // reaches the caller.
        String imsi = telephonyManager.getSubscriberId();
        if (imsi == null){
            imsi = telephonyManager.getDeviceId();
        }
        if (imsi == null){
            return "123456789";
        }
        return imsi;
    }

    /***
     * 获取设备系统版本号
     */
    public static String getOsVersion(Context context) {
        // The context argument is unused; both OS helpers read static Build fields.
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel(Context context){
        return Build.MODEL;
    }
}
