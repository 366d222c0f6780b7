/*
 * Runs one request described by a RequestConfig and reports the outcome to a ResponseListener.
 * onPreExecute shows the optional progress dialog. sendRequest performs the call through
 * HttpClient and turns the body into an ApiResponse, parsed with Gson when the config asks for it.
 * handleResult then stamps tag, HTTP state, refresh flag and url onto the response and routes it
 * to onSuccess or onFailure, followed by onRequestDone. sendRequest keeps tag, url, finished and
 * httpState in fields so that handleResult can read them later.
 */
package com.zalbezo.teamlibrary.net;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.zalbezo.teamlibrary.R;
import com.zalbezo.teamlibrary.TeamApplication;
import com.zalbezo.teamlibrary.net.task.NetTask;
import com.zalbezo.teamlibrary.task.AsyncTaskUtils;
import com.zalbezo.teamlibrary.task.DialogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class HttpTask2 extends NetTask<RequestConfig, Integer, ApiResponse> {

	/**
	 * Shared by every instance and created by the first constructor call.
	 */
	protected static Gson gson;

	private int httpState;
	private String tag;
	private String url;
	/**
	 * Overwritten by the config's refresh flag in sendRequest. If sendRequest fails before that
	 * step, this default of true is reported.
	 */
	private boolean finished = true;
	private RequestConfig params;
	protected Dialog progressDialog = null;

	/**
	 * 请求结果回调接口
	 */
	private ResponseListener callback;

	public HttpTask2(ResponseListener callback) {
		super();
		this.callback = callback;
		if (null == gson)
			gson = new Gson();
	}

	/**
	 * A progress dialog exists only when this constructor is used, so only then do showProgress
	 * and onRequestStart take effect.
	 */
	public HttpTask2(ResponseListener callback, Activity activity, String progressmessage) {
		this(callback);
		this.progressDialog = DialogUtils.createProgressDialog(activity, progressmessage);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showProgress();
	}

	@Override
	protected ApiResponse sendRequest(RequestConfig... p) {
		// The response starts out carrying the err_net messages, so any early exit reports a
		// network error with success still "false".
		ApiResponse response = new ApiResponse();
		response.setMessage(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_net));
		response.setNote(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_net));
		response.setToast(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_net));
		try {
			HttpClient nc = new HttpClient();
			// Only the first config is read. An empty array throws, and the generic catch below
			// turns that into err_net.
			params = p[0];
			tag = params.getRequestCode();
			finished = params.isRefresh();
			url = params.getRequestId();
			Map<String, Object> map;
			map = nc.execute(params.getMethod(), params.getWebAddress(), params.getData(), params.getRequestData(),
					params.getHeader(), params.getFiles(), params.getAuthName(), params.getAuthPassword(), tag);
			// An empty body yields err_unknow messages and leaves success "false".
			if (map.get("httpdata").toString().length() > 0) {
				response.setExtra(map.get("httpdata").toString());
				if (params.getNeedParse()) {
					// The parsed object replaces the default response, including its messages.
					response = parseResult(params, map.get("httpdata").toString());
				} else {
					response.markSuccess();
				}
			} else {
				response.setMessage(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_unknow));
				response.setNote(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_unknow));
				response.setToast(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_unknow));
			}
			// Read only after parsing finishes. If parsing throws, httpState keeps its earlier
			// value, initially 0.
			httpState = Integer.valueOf(map.get("httpstate").toString());
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
			response.setMessage(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_data));
			response.setNote(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_data));
			response.setToast(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_data));
		} catch (Exception e) {
			e.printStackTrace();
			response.setMessage(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_net));
			response.setNote(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_net));
			response.setToast(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_net));
		}

		return response;
	}

	@SuppressWarnings("unchecked")
	public ApiResponse parseResult(RequestConfig params, String result) throws JsonSyntaxException {
		// A first untyped parse checks success before a typed parse. For example, cls ArrayList
		// with element User gives ApiResponse<ArrayList<User>>, cls User gives ApiResponse<User>,
		// and no cls with element User gives ApiResponse<ArrayList<User>>. Without either, the
		// body keeps Gson's generic types.
		ApiResponse<?> tempRet = gson.fromJson(result, ApiResponse.class);
		if (tempRet.isSuccess()) { // 成功响应
			if (null != params.getCls()) {
				Type type = null;
				// Matches the exact class name, so only ArrayList itself takes the element-typed
				// path.
				if (params.getCls().getName().equals(ArrayList.class.getName())) {
					type = $Gson$Types.newParameterizedTypeWithOwner(null, ApiResponse.class,
							new Type[] { $Gson$Types.newParameterizedTypeWithOwner(null, params.getCls(), new Type[] { params.getElement() }) });
				} else {
					type = $Gson$Types.newParameterizedTypeWithOwner(null, ApiResponse.class,
							new Type[] { params.getCls() });
				}
				return (ApiResponse<Object>) gson.fromJson(result, type);
			} else if (null != params.getElement()) {
				Type type = null;
				type = $Gson$Types.newParameterizedTypeWithOwner(null, ApiResponse.class,
						new Type[] { $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class,
								new Type[] { params.getElement() }) });
				return (ApiResponse<Object>) gson.fromJson(result, type);
			} else {
				return tempRet;
			}
		} else {
			return tempRet;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void handleResult(ApiResponse result) {
		super.handleResult(result);
		dismissProgress();
		// On cancellation or a null result, a fresh failure response carries tag, state and
		// refresh flag, but not the url.
		if (isCancelled() || null == result) {
			ApiResponse response = new ApiResponse();
			response.setTag(tag);
			response.setHttpState(httpState);
			response.setFinished(finished);
			if (null != callback) {
				callback.onFailure(response);
			}
		} else {

			result.setTag(tag);
			result.setHttpState(httpState);
			result.setFinished(finished);
			result.setUrl(url);
			if (result.isSuccess()) {
				if (null != callback) {
					callback.onSuccess(result);
				}
			} else {
				if (null != callback) {
					callback.onFailure(result);
				}
			}
		}


		// Reached after onSuccess or onFailure on both paths.
		if (null != callback) {
			callback.onRequestDone(tag);
		}

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		dismissProgress();
	}

	/**
	 * 显示进度条
	 */
	protected void showProgress() {
		try {
			if (null != progressDialog) {
				// Called only when a dialog exists, with a fixed code rather than the request tag.
				// Canceling the dialog is wired to cancel this task.
				callback.onRequestStart("00000000000");
				progressDialog.setOnCancelListener(AsyncTaskUtils.asyncTaskCancelListener(this));
				progressDialog.show();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 释放进度条
	 */
	protected void dismissProgress() {
		try {
			if (null != progressDialog) {
				progressDialog.dismiss();
				// Clearing the field makes a second call, for example from onCancelled and then
				// handleResult, do nothing.
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * sendRequest overwrites this with its first argument.
	 */
	public void setParams(RequestConfig params) {
		this.params = params;
	}
}
