/*
 * Sends an app-start report whose body is an empty JSON object; the session handler only logs the
 * outcome.
 */
package com.brivabex.analyticslib.dispatch;

import com.brivabex.analyticslib.report.ReportRequest;

import org.json.JSONObject;

/**
 * Reports the app's start; the request header says all.
 */
class AppStateTask extends NormalOperationTask {

	AppStateTask(ReportRequest request) {
		// No record list is passed, so the result it produces carries null records.
		super(request, null, SessionResultHandler.APP_STATE, SessionReporter.handler);
	}

	@Override
	protected Object body() {
		return new JSONObject();
	}
}
