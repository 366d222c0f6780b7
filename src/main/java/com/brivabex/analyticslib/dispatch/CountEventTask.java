/*
 * Posts a batch of counted custom events under message code 3 to the dispatcher's handler.
 */
package com.brivabex.analyticslib.dispatch;

import com.brivabex.analyticslib.report.CustomEvent;
import com.brivabex.analyticslib.report.ReportRequest;

import java.util.List;

import org.json.JSONObject;

class CountEventTask extends NormalOperationTask {

	CountEventTask(ReportRequest request, List events) {
		super(request, events, 3, AnalyticsDispatcher.handler);
	}

	@Override
	protected JSONObject recordJson(Object record) {
		// A record that is not a CustomEvent throws ClassCastException here, which run() catches
		// and reports as the error.
		return ((CustomEvent) record).toJson();
	}
}
