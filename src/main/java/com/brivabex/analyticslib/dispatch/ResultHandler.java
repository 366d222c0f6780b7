/*
 * Handles report results on the handler's looper thread. Where a result carries an error, it
 * appends the result's records back onto the LocalStore list they came from, so a later send picks
 * them up again. msg.what picks the list: 1 is activities, 2 pages, 3 count events and 4 calculate
 * events, and any other value is ignored.
 */
package com.brivabex.analyticslib.dispatch;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import com.brivabex.analyticslib.util.LocalStore;

final class ResultHandler extends Handler {

	public ResultHandler() {

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {

			case 1: {

				ReportResult result = (ReportResult) msg.obj;
				// Any error text other than the empty string puts the records back, using the
				// context the dispatcher saved on its last send.
				if (!"".equals(result.getError())) {

					List activities = result.getRecords();
					LocalStore.addActivities(AnalyticsDispatcher.appContext, activities);
				}
				// Only status "3" goes on to AnalyticsDispatcher.onReportFinished; every other
				// status just ends the case, and the other three cases follow the same order.
				if (!"3".equals(result.getStatus())) {
					break;
				}
				AnalyticsDispatcher.onReportFinished();
				break;
			}

			case 2: {

				ReportResult result = (ReportResult) msg.obj;
				if (!"".equals(result.getError())) {

					List pages = result.getRecords();
					LocalStore.addPages(AnalyticsDispatcher.appContext, pages);
				}
				if (!"3".equals(result.getStatus())) {
					break;
				}
				AnalyticsDispatcher.onReportFinished();
				break;
			}

			case 3: {

				ReportResult result = (ReportResult) msg.obj;
				if (!"".equals(result.getError())) {

					List events = result.getRecords();
					LocalStore.addEvents(AnalyticsDispatcher.appContext, events);
				}
				if (!"3".equals(result.getStatus())) {
					break;
				}
				AnalyticsDispatcher.onReportFinished();
				break;
			}

			case 4: {

				ReportResult result = (ReportResult) msg.obj;
				if (!"".equals(result.getError())) {

					List calculateEvents = result.getRecords();
					LocalStore.addEventCounts(AnalyticsDispatcher.appContext, calculateEvents);
				}
				if (!"3".equals(result.getStatus())) {
					break;
				}
				AnalyticsDispatcher.onReportFinished();
				break;
			}
		}
	}
}
