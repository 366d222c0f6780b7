/*
 * Immutable carrier built at the end of a report task and passed as a handler message's object to
 * the result handlers.
 */
package com.brivabex.analyticslib.dispatch;

import java.util.List;

/**
 * Outcome of one report: the server's status, an error text ("" when the server took the
 * records) and the records that were sent.
 */
class ReportResult {

	private final String status;
	private final String error;
	/**
	 * Null for the app-state and user-data reports, which send no record list.
	 */
	private final List records;

	ReportResult(String status, String error, List records) {
		this.status = status;
		this.error = error;
		this.records = records;
	}

	public String getStatus() {
		return status;
	}

	public String getError() {
		return error;
	}

	public List getRecords() {
		return records;
	}
}
