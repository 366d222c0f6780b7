/*
 * Holds user identity fields and a free-form attribute map and turns them into a JSON object. Null
 * identity fields are written as empty strings, and the attributes are nested as their own object.
 */
package com.brivabex.analyticslib.report;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UserData implements Serializable {

	private String userId;
	private String realName;
	private String userName;
	private Map attributes;

	public JSONObject toJson() {

		JSONObject json = new JSONObject();
		try {

			json.put("", userId == null ? "" : userId);
			json.put("realname", realName == null ? "" : realName);
			json.put("username", userName == null ? "" : userName);

			JSONObject attJson = new JSONObject();
			if (attributes != null) {
				// A null map still yields an empty attributes object rather than leaving the entry
				// out.
				for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
					Object key = it.next();
					// Keys are cast to String, so a non-String key throws ClassCastException; the
					// catch below prints it and the JSON is returned without the attributes entry.
					attJson.put((String) key, attributes.get(key));
				}
			}
			json.put("attributes", attJson);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAttributes(Map attributes) {

		this.attributes = attributes;
	}
}
