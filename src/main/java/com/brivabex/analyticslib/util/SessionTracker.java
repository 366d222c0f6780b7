/*
 * Keeps one session id for the process and replaces it when the time since the last recorded
 * activity is longer than the configured session timeout.
 */
package com.brivabex.analyticslib.util;

import android.text.TextUtils;

import com.brivabex.analyticslib.config.AnalyticsConfig;

public class SessionTracker {

	private static String sessionId;
	private static long lastActiveTime;

	public static String getSessionId() {

		// The id is created lazily on first request and then checked for expiry on every call.
		if (TextUtils.isEmpty(sessionId)) {
			sessionId = generateSessionId();
		}
		refreshSession();

		return sessionId;
	}

	public static void setLastActiveTime(long lastActiveTime) {
		// Zero and negative times are ignored, so the stored time only ever changes to a positive
		// value.
		if (lastActiveTime > 0)
			SessionTracker.lastActiveTime = lastActiveTime;
	}

	public static void refreshSession() {

		// A zero lastActiveTime means no activity has been recorded, so nothing expires until
		// setLastActiveTime is called. Example: timeout 30000, last active 100000 and now 140000
		// give 40000 > 30000, so a new id is made.
		boolean sessionExpired = ((lastActiveTime != 0) && ((System.currentTimeMillis() - lastActiveTime) > AnalyticsConfig.getSessionTimeout()));

		if (sessionExpired) {
			sessionId = generateSessionId();
		}
	}

	private static String generateSessionId() {

		// The id is a nonce followed by the current time in milliseconds.
		return SignUtils.createNonce() + System.currentTimeMillis();
	}

}
