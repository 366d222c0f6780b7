/*
 * Receives the results of the app-state and user-data tasks and writes one debug log line for
 * each.
 */
package com.brivabex.analyticslib.dispatch;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Logs the outcome of the app state and user data reports, which are not kept for a retry.
 */
final class SessionResultHandler extends Handler {

	/**
	 * Codes 5 and 6 sit apart from the record reports' codes 1 to 4.
	 */
	static final int APP_STATE = 5;
	static final int USER_DATA = 6;

	@Override
	public void handleMessage(Message msg) {
		ReportResult result = (ReportResult) msg.obj;
		// Any code other than APP_STATE is labelled user data.
		Log.d("SessionReporter", (msg.what == APP_STATE ? "app state" : "user data") + " report: status "
				+ result.getStatus() + ", error " + result.getError());
	}
}
