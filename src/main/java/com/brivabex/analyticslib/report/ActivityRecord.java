/*
 * Serializable record of a session id and start and end times, turned into a JSON object with
 * lower-case keys for upload.
 */
package com.brivabex.analyticslib.report;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stay on an activity, from pageStart to pageEnd.
 */
public class ActivityRecord implements Serializable {

	private String sessionId;
	private String startTime;
	private String endTime;

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// JSONObject.put removes a key whose value is null, so unset fields are simply absent.
		try {
			json.put("sessionid", sessionId);
			json.put("starttime", startTime);
			json.put("endtime", endTime);
		} catch (JSONException e) {
			// Only the stack trace is printed; the partly filled object is still returned.
			e.printStackTrace();
		}
		return json;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
