/*
 * Sends an app-state report and a user-data report, each on its own pool of five threads separate
 * from AnalyticsDispatcher's. It can also start one randomly delayed report through
 * ReportScheduler. Each call signs a fresh ReportRequest for its action before queuing the task.
 */
package com.brivabex.analyticslib.dispatch;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.brivabex.analyticslib.report.ReportRequest;
import com.brivabex.analyticslib.report.UserData;
import com.brivabex.analyticslib.util.ReportScheduler;

public class SessionReporter {

	private static ExecutorService executor = Executors.newFixedThreadPool(5);
	static Handler handler = new SessionResultHandler();
	private static Context appContext;

	public static void reportAppState(Context context) {

		appContext = context.getApplicationContext();
		final ReportRequest rr = new ReportRequest();
		rr.judgeAppState(appContext);

		executor.execute(new AppStateTask(rr));
	}

	public static void reportUserData(Context context, UserData userData) {

		appContext = context.getApplicationContext();
		final ReportRequest rr = new ReportRequest();
		rr.reportUserData(appContext);

		executor.execute(new UserDataTask(rr, userData));
	}

	/**
	 * A new scheduler is made per call, but ReportScheduler's static started flag lets only the
	 * first call in the process do anything.
	 */
	static void scheduleRandomReport(int prob, int upperDelay) {

		ReportScheduler scheduler = new ReportScheduler();
		scheduler.schedule(prob, upperDelay);
	}
}
