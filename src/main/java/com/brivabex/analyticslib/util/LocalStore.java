/*
 * Persists four lists of analytics records (activities, events, pages and event counts) in one
 * SharedPreferences file, each under its own key as a Java-serialised object written as Base64
 * text. Every add or remove reads the whole list, changes it in memory and writes all of it back.
 * Two threads changing the same list at once can therefore lose each other's changes. The getters
 * return null both for a missing key and for any read or deserialisation error.
 */
package com.brivabex.analyticslib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.brivabex.analyticslib.report.ActivityRecord;
import com.brivabex.analyticslib.report.CustomEvent;
import com.brivabex.analyticslib.report.PageRecord;

public class LocalStore {

	/**
	 * An empty stored string, which writeObject saves for a null object, reads back as null, as
	 * does any decode or class error.
	 */
	private static Object readObject(Context context, String filename, String key) {

		try {

			// MODE_PRIVATE is 0, so the sum equals MODE_MULTI_PROCESS alone.
			SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
			String data = sp.getString(key, "");
			if (data.length() == 0) {
				return null;
			}
			byte[] b = Base64.decode(data, Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			ObjectInputStream ois = new ObjectInputStream(bais);
			return ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static List getActivities(Context context) {

		// The cast happens outside readObject's catch, so a non-List value under this key throws
		// ClassCastException to the caller.
		return (List) readObject(context.getApplicationContext(), "AnalyticsSP", "Analytics_Activity_KEY");
	}

	/**
	 * Starts a new list when none is stored, so the first add creates the key; it returns whether
	 * the write succeeded.
	 */
	public static boolean addActivity(Context context, ActivityRecord activityInfo) {

		List activities = getActivities(context);

		if (activities == null) {

			activities = new ArrayList();
		}
		activities.add(activityInfo);

		return saveActivities(context, activities);
	}

	public static boolean addActivities(Context context, List activityInfos) {

		List activities = getActivities(context);

		if (activities == null) {

			activities = new ArrayList();
		}

		// Appends to the end, so records put back after a failed send come after any recorded in
		// the meantime; a null argument throws here.
		activities.addAll(activityInfos);

		return saveActivities(context, activities);
	}

	/**
	 * Removes one stored entry for each given record, matching by equal toJson text rather than by
	 * identity, since the stored copies are freshly deserialised objects. Example: stored [A, B,
	 * A] with given [A] leaves [B, A], because the inner loop stops at the first match. It returns
	 * false without writing when the store is empty or the argument is null.
	 */
	public static boolean removeActivities(Context context, List activityInfos) {

		List activities = getActivities(context);

		if (activities != null && activities.size() > 0 && activityInfos != null) {

			for (int i = 0; i < activityInfos.size(); i++) {

				ActivityRecord tempActivityInfo = (ActivityRecord) activityInfos.get(i);
				for (int j = 0; j < activities.size(); j++) {

					ActivityRecord activityInfo = (ActivityRecord) activities.get(j);
					if (activityInfo.toJson().toString().equals(tempActivityInfo.toJson().toString())) {

						// Breaking right after remove(j) ends the scan before the shifted indexes
						// matter, and it limits removal to one match per given record.
						activities.remove(j);
						break;
					}
				}
			}

			return saveActivities(context, activities);
		}

		return false;
	}

	public static List getEvents(Context context) {

		return (List) readObject(context.getApplicationContext(), "AnalyticsSP", "Analytics_Event_KEY");
	}

	public static boolean addEvent(Context context, CustomEvent event) {

		List events = getEvents(context);

		if (events == null) {

			events = new ArrayList();
		}
		events.add(event);

		return saveEvents(context, events);
	}

	public static boolean addEvents(Context context, List events) {

		List myEvents = getEvents(context);

		if (myEvents == null) {

			myEvents = new ArrayList();
		}

		myEvents.addAll(events);

		return saveEvents(context, myEvents);
	}

	/**
	 * Uses the same one-for-one matching by toJson text as removeActivities.
	 */
	public static boolean removeEvents(Context context, List events) {

		List myEvents = getEvents(context);

		if (myEvents != null && myEvents.size() > 0 && events != null) {

			for (int i = 0; i < events.size(); i++) {

				CustomEvent tempEvent = (CustomEvent) events.get(i);
				for (int j = 0; j < myEvents.size(); j++) {

					CustomEvent event = (CustomEvent) myEvents.get(j);
					if (event.toJson().toString().equals(tempEvent.toJson().toString())) {

						myEvents.remove(j);
						break;
					}
				}
			}

			return saveEvents(context, myEvents);
		}

		return false;
	}

	public static List getPages(Context context) {

		return (List) readObject(context.getApplicationContext(), "AnalyticsSP", "Analytics_Page_KEY");
	}

	public static boolean addPage(Context context, PageRecord page) {

		List pages = getPages(context);

		if (pages == null) {

			pages = new ArrayList();
		}
		pages.add(page);

		return savePages(context, pages);
	}

	public static boolean addPages(Context context, List pages) {

		List myPages = getPages(context);

		if (myPages == null) {

			myPages = new ArrayList();
		}

		myPages.addAll(pages);

		return savePages(context, myPages);
	}

	/**
	 * Uses the same one-for-one matching by toJson text as removeActivities.
	 */
	public static boolean removePages(Context context, List pages) {

		List myPages = getPages(context);
		if (myPages != null && myPages.size() > 0 && pages != null) {

			for (int i = 0; i < pages.size(); i++) {

				PageRecord tempPage = (PageRecord) pages.get(i);
				for (int j = 0; j < myPages.size(); j++) {

					PageRecord page = (PageRecord) myPages.get(j);
					if (page.toJson().toString().equals(tempPage.toJson().toString())) {

						myPages.remove(j);
						break;
					}
				}
			}

			return savePages(context, myPages);
		}

		return false;
	}

	public static List getEventCounts(Context context) {

		return (List) readObject(context.getApplicationContext(), "AnalyticsSP", "Analytics_Event_Count_KEY");
	}

	public static boolean addEventCount(Context context, CustomEvent calculateEvent) {

		List eventCounts = getEventCounts(context);

		if (eventCounts == null) {

			eventCounts = new ArrayList();
		}
		eventCounts.add(calculateEvent);

		return saveEventCounts(context, eventCounts);
	}

	public static boolean addEventCounts(Context context, List calculateEvents) {

		List myEventCounts = getEventCounts(context);

		if (myEventCounts == null) {

			myEventCounts = new ArrayList();
		}

		myEventCounts.addAll(calculateEvents);

		return saveEventCounts(context, myEventCounts);
	}

	/**
	 * Uses the same one-for-one matching by toJson text as removeActivities.
	 */
	public static boolean removeEventCounts(Context context, List calculateEvents) {

		List eventCounts = getEventCounts(context);

		if (eventCounts != null && eventCounts.size() > 0 && calculateEvents != null) {

			for (int i = 0; i < calculateEvents.size(); i++) {

				CustomEvent tempEven = (CustomEvent) calculateEvents.get(i);

				for (int j = 0; j < eventCounts.size(); j++) {

					CustomEvent calculateEvent = (CustomEvent) eventCounts.get(j);
					if (calculateEvent.toJson().toString().equals(tempEven.toJson().toString())) {

						eventCounts.remove(j);
						break;
					}
				}
			}

			return saveEventCounts(context, eventCounts);
		}

		return false;
	}

	/**
	 * A null object is stored as an empty string, which readObject turns back into null. commit's
	 * own boolean result is ignored, so true only means no exception was thrown.
	 */
	private static boolean writeObject(Context context, String key, Object obj) {

		try {
			SharedPreferences sp = context.getApplicationContext().getSharedPreferences(
				"AnalyticsSP",
				Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = sp.edit();
			if (obj == null) {

				editor.putString(key, "");
				editor.commit();
				return true;
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// Base64 lets the binary serialised form live in a string preference; DEFAULT adds
			// line breaks, which Base64.decode accepts.
			editor.putString(key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
			editor.commit();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Each save helper ties one list to its key, and these keys must match the ones the getters
	 * read.
	 */
	private static boolean saveActivities(Context context, List activities) {

		return writeObject(context, "Analytics_Activity_KEY", activities);
	}

	private static boolean savePages(Context context, List pages) {

		return writeObject(context, "Analytics_Page_KEY", pages);
	}

	private static boolean saveEvents(Context context, List events) {

		return writeObject(context, "Analytics_Event_KEY", events);
	}

	private static boolean saveEventCounts(Context context, List eventCounts) {

		return writeObject(context, "Analytics_Event_Count_KEY", eventCounts);
	}
}
