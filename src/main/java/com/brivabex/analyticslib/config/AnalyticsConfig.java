/*
 * Holds process-wide static settings for the analytics library: a session timeout, the page
 * tracking switch, app key and channel. The report address is not stored here but handed straight
 * to the dispatcher.
 */
package com.brivabex.analyticslib.config;

import com.brivabex.analyticslib.dispatch.AnalyticsDispatcher;

/**
 * Settings of the analytics library. App key and channel are read from the manifest meta-data
 * when not set here.
 */
public class AnalyticsConfig {
	/**
	 * Defaults to 30 * 1000 = 30000 ms, thirty seconds.
	 */
	private static long sessionTimeout = 30 * 1000;
	/**
	 * Final, so automatic page tracking is always on.
	 */
	private static final boolean autoPageTracking = true;
	private static String appKey;
	private static String channel;

	public static void setSessionTimeout(int millseconds) {
		// The int widens into the long field; the value is stored as given, with no range check.
		sessionTimeout = millseconds;
	}

	public static long getSessionTimeout() {
		return sessionTimeout;
	}

	/**
	 * When true, pageStart and pageEnd also record a page named after the context's class.
	 */
	public static boolean isAutoPageTracking() {
		return autoPageTracking;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static void setAppKey(String appKey) {
		AnalyticsConfig.appKey = appKey;
	}

	public static String getChannel() {
		return channel;
	}

	public static void setChannel(String channel) {
		AnalyticsConfig.channel = channel;
	}

	/**
	 * The address the reports are posted to.
	 */
	public static void setOnlineRecordAddress(String address) {
		// The dispatcher holds this address, and every report task reads it when it posts.
		AnalyticsDispatcher.setAccessUrl(address);
	}
}
