/*
 * Collects the device, app and request fields for one report, signs them and turns them into JSON.
 * Callers pick an action through one of the six public report methods, and each runs prepare with
 * the same service path and its own action name. toJson should come after one of those methods,
 * because until then every field but deviceType is null. The app key and channel come from
 * AnalyticsConfig, or from the manifest meta-data when the config is empty, and are cached back
 * there.
 */
package com.brivabex.analyticslib.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivabex.analyticslib.config.AnalyticsConfig;
import com.brivabex.analyticslib.util.DeviceInfo;
import com.brivabex.analyticslib.util.SignUtils;

public class ReportRequest {

	private String appKey;
	private String appVersion;
	private String channelId;
	private String deviceType;
	private String deviceModel;
	private String deviceResolution;
	private String netType;
	private String operator;
	private String bundleId;
	private String phoneModel;
	private String sysVersion;
	private String deviceId;
	private String nonceStr;
	private String timestamp;
	private String service;
	private String action;
	private String sign;

	public ReportRequest() {
		deviceType = "android";
	}

	/**
	 * A JSONException is printed and the object built so far is returned, so the caller always
	 * gets a non-null JSONObject.
	 */
	public JSONObject toJson() {

		JSONObject json = new JSONObject();
		try {
			json.put("appkey", appKey);
			json.put("appversion", appVersion);
			json.put("channelid", channelId);
			json.put("devicetype", deviceType);
			json.put("devicemodel", deviceModel);
			json.put("deviceresolution", deviceResolution);
			json.put("nettype", netType);
			json.put("operator", operator);
			json.put("bundleid", bundleId);
			json.put("", phoneModel);
			json.put("sysversion", sysVersion);
			json.put("deviceidentifier", deviceId);
			json.put("noncestr", nonceStr);
			json.put("timestamp", timestamp);
			json.put("service", service);
			json.put("action", action);
			json.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	private void prepare(Context context, String service, String action) {

		// If the manifest has no meta-data or no entry, appKey becomes null and null is cached, so
		// the manifest is read again on the next request.
		if (TextUtils.isEmpty(AnalyticsConfig.getAppKey())) {
			PackageManager packageManager = context.getApplicationContext().getPackageManager();
			try {
				ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getApplicationContext()
					.getPackageName(), PackageManager.GET_META_DATA);
				appKey = appInfo.metaData == null ? null : appInfo.metaData.getString("ANALYTICS_APPKEY");
				AnalyticsConfig.setAppKey(appKey);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			appKey = AnalyticsConfig.getAppKey();
		}
		appVersion = DeviceInfo.getAppVersion(context);

		// The channel follows the same config-then-manifest lookup as the app key.
		if (TextUtils.isEmpty(AnalyticsConfig.getChannel())) {
			PackageManager packageManager = context.getApplicationContext().getPackageManager();
			try {
				ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getApplicationContext()
					.getPackageName(), PackageManager.GET_META_DATA);
				channelId = appInfo.metaData == null ? null : appInfo.metaData.getString("ANALYTICS_CHANNEL");
				AnalyticsConfig.setChannel(channelId);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			channelId = AnalyticsConfig.getChannel();
		}
		deviceType = "android";
		deviceModel = DeviceInfo.isTablet(context) ? "" : "phone";
		deviceResolution = DeviceInfo.getResolution(context);
		netType = DeviceInfo.getNetworkType(context);
		operator = DeviceInfo.getOperator(context);
		bundleId = context.getApplicationContext().getPackageName();
		phoneModel = Build.MODEL;
		sysVersion = Build.VERSION.RELEASE;
		deviceId = DeviceInfo.getDeviceIdentifier(context);
		// The nonce and timestamp change on every call, so the signature differs each time, even
		// for the same action.
		nonceStr = SignUtils.createNonce();
		timestamp = System.currentTimeMillis() + "";

		this.service = service;
		this.action = action;

		// sign over the sorted nonce, timestamp, app key, service and action
		List signStrings = new ArrayList();
		signStrings.add(nonceStr);
		signStrings.add(timestamp);
		signStrings.add(appKey == null ? "" : appKey);
		signStrings.add(service);
		signStrings.add(action);
		Collections.sort(signStrings);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < signStrings.size(); i++) {
			sb.append(signStrings.get(i));
		}
		sign = SignUtils.sign(sb.toString());
	}

	/* 正常操作 */
	public void reportNormalOperation(Context context) {

		prepare(context, "/http/app", "reportnormaloperation.action");
	}

	/* 页面访问 */
	public void reportPageView(Context context) {

		prepare(context, "/http/app", "reportpageview.action");
	}

	/* 数量统计 */
	public void reportCountEvent(Context context) {

		prepare(context, "/http/app", "reportcountevent.action");
	}

	/* 累加统计 */
	public void reportCalculateEvent(Context context) {

		prepare(context, "/http/app", "reportcalculateevent.action");
	}

	/* 应用状态 */
	public void judgeAppState(Context context) {

		prepare(context, "/http/app", "judgeappstate.action");
	}

	/* 用户信息统计 */
	public void reportUserData(Context context) {

		prepare(context, "/http/app", "reportuserdata.action");
	}
}
