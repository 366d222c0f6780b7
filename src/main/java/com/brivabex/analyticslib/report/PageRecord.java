/*
 * Adds a page name to an activity record's JSON by extending the parent's object with one more
 * key.
 */
package com.brivabex.analyticslib.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One view of a named page, from recordStart to appEnd: an activity record with the page's name.
 */
public class PageRecord extends ActivityRecord {

	private String pageName;

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			// A null page name leaves the key out of the JSON.
			json.put("pagename", pageName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
}
