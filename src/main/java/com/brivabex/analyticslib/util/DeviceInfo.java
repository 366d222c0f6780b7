/*
 * Each method reads one device fact from the given Context and returns it as a plain value. Where
 * a lookup can fail, it falls back to an empty string or "none" rather than throwing.
 */
package com.brivabex.analyticslib.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class DeviceInfo {

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isTablet(Context context) {
		// Screen size classes are ordered values, so large and xlarge screens both count as
		// tablets.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Width by height in pixels, e.g. "1080*1920".
	 */
	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixels from the current display metrics, so width and height swap when the orientation
		// changes.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * "wifi", "mobile", "other", or "none" when offline.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Network types other than Wi-Fi and mobile, for example Ethernet, fall to "other".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
				: info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
	}

	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// An empty string when the telephony service is not available.
		return tm == null ? "" : tm.getNetworkOperatorName();
	}

	public static String getDeviceIdentifier(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
