/*
 * Runs one report upload on whatever thread executes it: run() builds the payload from the request
 * header and body(), posts it, reads the reply and always ends by sending one ReportResult
 * message. Subclasses change only recordJson() for another record type, or body() for a
 * single-object body. They choose the message code and the target handler through the
 * four-argument constructor.
 */
package com.brivabex.analyticslib.dispatch;

import android.os.Handler;

import com.brivabex.analyticslib.report.ActivityRecord;
import com.brivabex.analyticslib.report.ReportRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts {"header": request, "body": records} as JSON to the access address and hands the outcome
 * to the handler as a ReportResult. The server answers {"status": .., "error": ..}; any other
 * answer is an error, so the handler stores the records again. This one sends activity records.
 */
class NormalOperationTask implements Runnable {

	private final ReportRequest request;
	protected final List records;
	/**
	 * Message code that tells the kinds of report apart: 1 here, 2 to 4 in the record subclasses,
	 * 5 and 6 for session reports.
	 */
	private final int what;
	private final Handler handler;

	/**
	 * Activity records go under code 1 to the dispatcher's handler.
	 */
	NormalOperationTask(ReportRequest request, List activities) {
		this(request, activities, 1, AnalyticsDispatcher.handler);
	}

	NormalOperationTask(ReportRequest request, List records, int what, Handler handler) {
		this.request = request;
		this.records = records;
		this.what = what;
		this.handler = handler;
	}

	protected JSONObject recordJson(Object record) {
		return ((ActivityRecord) record).toJson();
	}

	protected Object body() {
		JSONArray array = new JSONArray();
		// A null list throws here; the subclasses that pass null records override body() instead.
		for (Object record : records) {
			array.put(recordJson(record));
		}
		return array;
	}

	@Override
	public void run() {
		// Starts empty, so any failed send reports an empty status; error is assigned on every
		// path before the message is sent.
		String status = "";
		String error;
		try {
			JSONObject json = new JSONObject();
			json.put("header", request.toJson());
			json.put("body", body());
			HttpURLConnection conn = (HttpURLConnection) new URL(AnalyticsDispatcher.accessUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream os = conn.getOutputStream();
			os.write(json.toString().getBytes("UTF-8"));
			os.close();
			// Reading the code completes the request; any answer other than 200 skips parsing and
			// leaves status empty.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				error = "HTTP " + code;
			} else {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				is.close();
				// A reply that is not JSON throws here and goes to the catch, with status still
				// empty.
				JSONObject reply = new JSONObject(bos.toString("UTF-8"));
				status = reply.optString("status");
				// optString gives "" for a missing key, so a reply without an error field counts
				// as accepted.
				error = reply.optString("error");
			}
			conn.disconnect();
		} catch (Exception e) {
			// Any failure, such as a malformed URL, an I/O error or a bad cast in recordJson,
			// becomes the exception's text.
			error = String.valueOf(e);
		}
		// Always reached, so the handler hears of every attempt exactly once, with the same list
		// object that was sent.
		handler.obtainMessage(what, new ReportResult(status, error, records)).sendToTarget();
	}
}
