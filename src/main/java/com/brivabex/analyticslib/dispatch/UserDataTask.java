/*
 * Sends one user data object as the body instead of a record list, and reports to the session
 * handler under code 6.
 */
package com.brivabex.analyticslib.dispatch;

import com.brivabex.analyticslib.report.ReportRequest;
import com.brivabex.analyticslib.report.UserData;

class UserDataTask extends NormalOperationTask {

	private final UserData userData;

	UserDataTask(ReportRequest request, UserData userData) {
		super(request, null, SessionResultHandler.USER_DATA, SessionReporter.handler);
		this.userData = userData;
	}

	@Override
	protected Object body() {
		// A null userData throws here, inside run's try, and is reported as an error.
		return userData.toJson();
	}
}
