/*
 * Serializable custom event holding a session id, time, name, optional value and attribute map,
 * flattened into one JSON object for the count and calculate tasks.
 */
package com.brivabex.analyticslib.report;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * A named event with its attributes, and a value for counted events.
 */
public class CustomEvent implements Serializable {

	private String sessionId;
	private String time;
	private String eventName;
	private String value;
	/**
	 * Raw map whose keys must be Strings for toJson; the values are put as they are.
	 */
	private Map attributes;

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("sessionid", sessionId);
			json.put("time", time);
			json.put("eventname", eventName);
			json.put("value", value);
			JSONObject attJson = new JSONObject();
			if (attributes != null) {
				// A non-String key throws ClassCastException, caught below, which drops the later
				// attributes and the whole attributes entry.
				for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
					Object key = it.next();
					attJson.put((String) key, attributes.get(key));
				}
			}
			// Present as {} when the map is null or empty.
			json.put("attributes", attJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setAttributes(Map attributes) {
		this.attributes = attributes;
	}
}
