/*
 * Posts a batch of page views under message code 2, each record converted by PageRecord.toJson,
 * which includes the page name.
 */
package com.brivabex.analyticslib.dispatch;

import com.brivabex.analyticslib.report.PageRecord;
import com.brivabex.analyticslib.report.ReportRequest;

import java.util.List;

import org.json.JSONObject;

class PageViewTask extends NormalOperationTask {

	PageViewTask(ReportRequest request, List pages) {
		super(request, pages, 2, AnalyticsDispatcher.handler);
	}

	@Override
	protected JSONObject recordJson(Object record) {
		return ((PageRecord) record).toJson();
	}
}
