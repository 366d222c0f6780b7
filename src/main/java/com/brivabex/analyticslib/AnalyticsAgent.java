package com.brivabex.analyticslib;

import android.content.Context;
import android.text.TextUtils;

import com.brivabex.analyticslib.report.ActivityRecord;
import com.brivabex.analyticslib.report.CustomEvent;
import com.brivabex.analyticslib.report.PageRecord;
import com.brivabex.analyticslib.report.UserData;
import com.brivabex.analyticslib.dispatch.AnalyticsDispatcher;
import com.brivabex.analyticslib.dispatch.SessionReporter;
import com.brivabex.analyticslib.util.LocalStore;
import com.brivabex.analyticslib.util.SessionTracker;
import com.brivabex.analyticslib.util.TimeFormatter;
import com.brivabex.analyticslib.config.AnalyticsConfig;

import java.util.Map;

/**
 * 您可以通过这个类手动来实现自定义事件的统计。
 */
public class AnalyticsAgent
{
	/**
	 * pageSessionId and recordSessionId hold the last session id seen by pageStart and recordStart.
	 * They make each of those send its dispatch once per session.
	 */
	private static String pageSessionId;
	private static String recordSessionId;
	/**
	 * These follow the ids above. A change sends a count or calculate event.
	 */
	private static String eventSessionId;
	private static String eventCountSessionId;
	private static ActivityRecord pageEvent;
	private static PageRecord startEvent;
	private static CustomEvent customEvent;
	private static CustomEvent eventRecord;

	/**
	 * 设置session超过多长时间，则认为是新的session，只在大于3000时生效
	 * @param millseconds 单位是毫秒(ms)
	 */
	public static void setSessionTimeout(int millseconds)
	{
		// Values up to 3000 are ignored. For example, 3000 keeps the current timeout, while 3001
		// is applied.
		if(millseconds > 3000)
			AnalyticsConfig.setSessionTimeout(millseconds);
	}

	/**
	 * @param context
	 */
	public static void init(Context context){
		SessionReporter.reportAppState(context);
	}

	/**
	 * 记录页面开始
	 * @param context  activity的即可
	 * @param activityName 页面的名字
	 */
	public static void recordStart(Context context,String activityName){
		ensureSessionIds(context);
		startEvent = new PageRecord();
		startEvent.setSessionId(SessionTracker.getSessionId());
		startEvent.setStartTime(TimeFormatter.format(System.currentTimeMillis()));
		startEvent.setPageName(activityName);
		// Only the first call in a new session sends a page view. getSessionId must not return
		// null here, because equals is called on it.
		if (!SessionTracker.getSessionId().equals(recordSessionId))
		{
			recordSessionId = SessionTracker.getSessionId();
			AnalyticsDispatcher.sendPageView(context);
		}
	}

	/**
	 * @param context
	 * @param eventName  事件ID
	 * @param eventValue 事件参数
	 */
	public static void recordEventValue(Context context,String eventName, int eventValue){
		recordEventWithValue(context, eventName, null, eventValue);
	}
	
	/** 
	 * @param context
	 * @param eventName 事件ID
	 * @param eventMap 事件键值对
	 */
	public static void recordCustomEvent(Context context,String eventName,Map eventMap){
		UserData userData = new UserData();
		userData.setUserId(eventName);
		userData.setAttributes(eventMap);
		SessionReporter.reportUserData(context, userData);
	}
	
	/**
	 * @param context
	 * @param eventName  事件ID
	 * @param eventMap  事件键值对
	 * @param eventValue 事件参数
	 */
	public static void recordEventWithValue(Context context,String eventName, Map eventMap, int eventValue){
		ensureSessionIds(context);
		eventRecord = new CustomEvent();
		eventRecord.setSessionId(eventCountSessionId);
		eventRecord.setTime(TimeFormatter.format(System.currentTimeMillis()));
		eventRecord.setEventName(eventName);
		// The int becomes its decimal text, for example 5 gives "5" and -1 gives "-1".
		eventRecord.setValue("" + eventValue);
		eventRecord.setAttributes(eventMap);
		LocalStore.addEventCount(context, eventRecord);
	}
		
	/**
	 * 以Activity为单位记录开始
	 * @param context activity的即可
	 */
	public static void pageStart(Context context){
		ensureSessionIds(context);
		pageEvent = new ActivityRecord();
		pageEvent.setSessionId(SessionTracker.getSessionId());
		pageEvent.setStartTime(TimeFormatter.format(System.currentTimeMillis()));
		// Same once-per-session gate as recordStart, but tracked in its own field.
		if (!SessionTracker.getSessionId().equals(pageSessionId))
		{
			pageSessionId = SessionTracker.getSessionId();
			AnalyticsDispatcher.sendNormalOperation(context);
		}
		
		// With auto tracking on, a page record named after the context's class is also opened.
		if (AnalyticsConfig.isAutoPageTracking()) {
			 onActivityStart(context);
		 } 
	 }

	/**
	 * 记录页面结束
	 * @param context 当前页面所在的activity的即可
	 * @param activityName 页面的名字，为空时沿用开始时的名字
	 */
	public static void appEnd(Context context, String activityName) {
		// Does nothing without a prior recordStart. startEvent is kept afterwards, so a second
		// call stores the same record again with a new end time.
		if (startEvent != null) {
			SessionTracker.setLastActiveTime(System.currentTimeMillis());
			startEvent.setSessionId(SessionTracker.getSessionId());
			startEvent.setEndTime(TimeFormatter.format(System.currentTimeMillis()));
			// An empty name keeps the name given at the start.
			if (TextUtils.isEmpty(activityName)) {
				
			} else {
				startEvent.setPageName(activityName);
			}
			LocalStore.addPage(context, startEvent);
		}
	}

	/**
	 * @param context
	 * @param eventName  事件ID
	 * @param eventMap 事件键值对
	 */
	public static void sendCustomEvent(Context context,String eventName, Map eventMap){
		ensureSessionIds(context);
		customEvent = new CustomEvent();
		customEvent.setSessionId(eventSessionId);
		customEvent.setTime(TimeFormatter.format(System.currentTimeMillis()));
		customEvent.setEventName(eventName);
		customEvent.setAttributes(eventMap);
		LocalStore.addEvent(context, customEvent);
	}

	/**
	 * 以Activity为单位记录结束
	 * @param context activity的即可
	 */
	public static void pageEnd(Context context){
		// Does nothing without a prior pageStart. pageEvent is kept, so repeated calls store it
		// again.
		if (pageEvent != null)
 		{
			SessionTracker.setLastActiveTime(System.currentTimeMillis());
			pageEvent.setSessionId(SessionTracker.getSessionId());
			pageEvent.setEndTime(TimeFormatter.format(System.currentTimeMillis()));
			LocalStore.addActivity(context, pageEvent);
 		}
		
		if (AnalyticsConfig.isAutoPageTracking()) {
			onActivityEnd(context);
		}
	 }
	
	/**
	 * @param context
	 * @param eventName  事件ID
	 */
	public static void trackEvent(Context context, String eventName) {
		sendCustomEvent(context, eventName, null);
	}
	
	public static void onActivityStart(Context context)
	{
		recordStart(context, context.getClass().getSimpleName());
	}

	public static void onActivityEnd(Context context)
	{
		appEnd(context, context.getClass().getSimpleName());
	}
	
	/**
	 * Ends the activity record first, then the page record, keeping its start name. With auto page
	 * tracking, pageEnd has already ended the page record, so it is not ended again here.
	 */
	public static void onSessionPause(Context context)
	{
		pageEnd(context);
		if (!AnalyticsConfig.isAutoPageTracking()) {
			appEnd(context, null);
		}
	}
	
	/**
	 * Takes the source id from pageSessionId, else recordSessionId, else the current session id.
	 * eventSessionId sends a count event and eventCountSessionId a calculate event whenever it is
	 * first set or changes.
	 */
	private static void ensureSessionIds(Context context){
		 if (!TextUtils.isEmpty(pageSessionId)) {
		      if (TextUtils.isEmpty(eventSessionId)) {
		        AnalyticsDispatcher.sendCountEvent(context);
		        eventSessionId = pageSessionId;
		      } else {
		        if (!eventSessionId.equals(pageSessionId)) {
		          eventSessionId = pageSessionId;
		          AnalyticsDispatcher.sendCountEvent(context);
		        }
		      }

		      if (TextUtils.isEmpty(eventCountSessionId)) {
		        eventCountSessionId = pageSessionId;
		        AnalyticsDispatcher.sendCalculateEvent(context);
		      } else {
		        if (!eventCountSessionId.equals(pageSessionId)) {
		          eventCountSessionId = pageSessionId;
		          AnalyticsDispatcher.sendCalculateEvent(context);
		        }
		      }
		 } else {
		      // Before any session has been seen, both caches are seeded from the current session
		      // id only if they are empty, and are left unchanged afterwards.
		      if (TextUtils.isEmpty(recordSessionId)) {
		        if (TextUtils.isEmpty(eventSessionId)) {
		          AnalyticsDispatcher.sendCountEvent(context);
		          eventSessionId = SessionTracker.getSessionId();
		        }

		        if (TextUtils.isEmpty(eventCountSessionId)) {
		          AnalyticsDispatcher.sendCalculateEvent(context);
		          eventCountSessionId = SessionTracker.getSessionId();
		        }
		        return;
		      }
		      if (TextUtils.isEmpty(eventSessionId)) {
		        AnalyticsDispatcher.sendCountEvent(context);
		        eventSessionId = recordSessionId;
		      } else {
		        if (!eventSessionId.equals(recordSessionId)) {
		          eventSessionId = recordSessionId;
		          AnalyticsDispatcher.sendCountEvent(context);
		        }
		      }

		      if (TextUtils.isEmpty(eventCountSessionId)) {
		        eventCountSessionId = recordSessionId;
		        AnalyticsDispatcher.sendCalculateEvent(context);
		      } else {
		        if (!eventCountSessionId.equals(recordSessionId)) {
		          eventCountSessionId = recordSessionId;
		          AnalyticsDispatcher.sendCalculateEvent(context);
		        }
		      }
		 }
	}
	
}
