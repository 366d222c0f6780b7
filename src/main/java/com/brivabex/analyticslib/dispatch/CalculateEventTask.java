/*
 * Posts a batch of calculated custom events under message code 4, each turned into JSON by
 * CustomEvent.toJson.
 */
package com.brivabex.analyticslib.dispatch;

import com.brivabex.analyticslib.report.CustomEvent;
import com.brivabex.analyticslib.report.ReportRequest;

import java.util.List;

import org.json.JSONObject;

class CalculateEventTask extends NormalOperationTask {

	CalculateEventTask(ReportRequest request, List calculateEvents) {
		// Code 4 arrives as the message's what at the dispatcher's handler; CountEventTask uses 3.
		super(request, calculateEvents, 4, AnalyticsDispatcher.handler);
	}

	@Override
	protected JSONObject recordJson(Object record) {
		return ((CustomEvent) record).toJson();
	}
}
