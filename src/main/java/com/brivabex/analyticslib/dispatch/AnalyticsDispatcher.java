/*
 * Sends four kinds of stored analytics records to a server in the background: activities, pages,
 * count events and calculate events. Each public send method builds a signed ReportRequest, reads
 * the matching list from LocalStore, deletes those entries from the store and hands the request
 * and list to a task on a shared pool of five threads. The application context is kept in a static
 * field that ResultHandler also reads when it puts records back, so a send method must run before
 * any result is handled.
 */
package com.brivabex.analyticslib.dispatch;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.brivabex.analyticslib.report.ReportRequest;
import com.brivabex.analyticslib.util.LocalStore;

public class AnalyticsDispatcher {

	/**
	 * Shared by all four send kinds, so at most five reports run at once and the rest wait in the
	 * pool's queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * Built through the no-argument Handler constructor, so it binds to the looper of the thread
	 * that first loads this class, and that thread must have a looper.
	 */
	static Handler handler = new ResultHandler();
	static String accessUrl = "http://analytics.example:8082/static-api/http/accessPortal/accessPortal.action";
	static Context appContext;

	/**
	 * Stores the new endpoint in the static field with no check on the value.
	 */
	public static void setAccessUrl(String accessUrl) {
		AnalyticsDispatcher.accessUrl = accessUrl;
	}

	public static void sendNormalOperation(Context context) {

		appContext = context.getApplicationContext();
		final ReportRequest rr = new ReportRequest();
		rr.reportNormalOperation(appContext);

		// Taking the records out of the store before submitting means a second call made before
		// this one finishes cannot read and send the same records again.
		final List activities = LocalStore.getActivities(appContext);
		if (activities != null && activities.size() > 0) {
			LocalStore.removeActivities(appContext, activities);
		}

		submitNormalTask(rr, activities);
	}

	private static void submitNormalTask(ReportRequest rr, List activities) {

		// With no stored records nothing is queued and the signed request is dropped; the callers
		// here never pass a null rr.
		if (rr != null && activities != null && activities.size() > 0) {
			executor.execute(new NormalOperationTask(rr, activities));
		}
	}

	public static void sendPageView(Context context) {

		appContext = context.getApplicationContext();
		final ReportRequest rr = new ReportRequest();
		rr.reportPageView(appContext);

		final List pages = LocalStore.getPages(appContext);
		if (pages != null && pages.size() > 0) {
			LocalStore.removePages(appContext, pages);
		}

		submitPageViewTask(rr, pages);
	}

	private static void submitPageViewTask(ReportRequest rr, List pages) {

		if (rr != null && pages != null && pages.size() > 0) {
			executor.execute(new PageViewTask(rr, pages));
		}
	}

	public static void sendCountEvent(Context context) {

		appContext = context.getApplicationContext();
		final ReportRequest rr = new ReportRequest();
		rr.reportCountEvent(appContext);

		final List events = LocalStore.getEvents(appContext);
		if (events != null && events.size() > 0) {
			LocalStore.removeEvents(appContext, events);
		}

		submitCountEventTask(rr, events);
	}

	private static void submitCountEventTask(ReportRequest rr, List events) {

		if (rr != null && events != null && events.size() > 0) {
			executor.execute(new CountEventTask(rr, events));
		}
	}

	public static void sendCalculateEvent(Context context) {

		appContext = context.getApplicationContext();
		final ReportRequest rr = new ReportRequest();
		rr.reportCalculateEvent(appContext);

		final List eventCounts = LocalStore.getEventCounts(appContext);
		if (eventCounts != null && eventCounts.size() > 0) {
			LocalStore.removeEventCounts(appContext, eventCounts);
		}

		submitCalculateTask(rr, eventCounts);
	}

	private static void submitCalculateTask(ReportRequest rr, List calculateEvents) {

		if (rr != null && calculateEvents != null && calculateEvents.size() > 0) {
			executor.execute(new CalculateEventTask(rr, calculateEvents));
		}
	}

	static void onReportFinished() {

	}

}
