/*
 * Runs one HTTP request described by a RequestConfig, turns the reply into an ApiResponse and
 * hands it to a ResponseListener. sendRequest executes the call through HttpClient, stores
 * requestCode, refresh, requestId and httpState in fields, and builds the ApiResponse, parsing
 * JSON through parseResponse when the config asks for it. handleResult then stamps those stored
 * fields onto the response and calls onSuccess or onFailure, followed by onRequestDone. An
 * optional progress dialog is shown in onPreExecute and dismissed on completion or cancellation.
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
import com.zalbezo.teamlibrary.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpRequestTask extends NetTask<RequestConfig, Integer, ApiResponse> {

    private ResponseListener listener;
    /**
     * Set from the reply's "httpstate" only after the body is handled, so it stays 0 on a fresh
     * task when an exception skips that step.
     */
    private int httpState;
    private Dialog progressDialog = null;
    /**
     * One Gson instance shared by every task, created by the first constructor call.
     */
    protected static Gson gson;
    private RequestConfig requestConfig;
    private String requestCode;
    private boolean refresh = true;
    private String requestId;

    public HttpRequestTask(ResponseListener listener) {
        super();
        this.listener = listener;
        if (gson == null) {
            gson = new Gson();
        }
    }

    public HttpRequestTask(ResponseListener listener, Activity activity, String message) {
        this(listener);
        this.progressDialog = DialogUtils.createProgressDialog(activity, message);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog();
    }

    @Override
    protected ApiResponse sendRequest(RequestConfig... params) {
        ApiResponse result = new ApiResponse();
        // 初始化
        result.setMessage(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_net));
        result.setNote(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_net));
        result.setToast(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_net));
        try {
            HttpClient httpClient = new HttpClient();
            // The values read here are kept in fields because handleResult copies them onto the
            // response afterwards.
            requestConfig = params[0];
            requestCode = requestConfig.getRequestCode();
            refresh = requestConfig.isRefresh();
            requestId = requestConfig.getRequestId();
            Map<String, Object> resultHttp = httpClient.execute(
                    requestConfig.getMethod(), requestConfig.getWebAddress(),
                    requestConfig.getData(), requestConfig.getRequestData(),
                    requestConfig.getHeader(), requestConfig.getFiles(),
                    requestConfig.getAuthName(), requestConfig.getAuthPassword(),
                    requestCode);
            // 判断httpdata是否为空,为空则返回未知错误
            if (resultHttp.get("httpdata").toString().length() > 0) {
                result.setExtra(resultHttp.get("httpdata").toString());
                if (requestConfig.getNeedParse()) {
                    // 自己解析type
                    result = parseResponse(requestConfig, resultHttp.get("httpdata").toString());
                } else {
                    // Without parsing, the raw body stays in extra and only the success mark is
                    // added.
                    result.markSuccess();
                }
            } else {
                result.setMessage(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_unknow));
                result.setNote(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_unknow));
                result.setToast(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_unknow));
            }
            // An exception thrown before this line, parse errors included, leaves httpState
            // unchanged.
            httpState = Integer.valueOf(resultHttp.get("httpstate").toString());
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            result.setMessage(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_timeout));
            result.setNote(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_timeout));
            result.setToast(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_timeout));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result.setMessage(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_data));
            result.setNote(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_data));
            result.setToast(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_data));
        } catch (Exception e) {
            e.printStackTrace();
            result.setMessage(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_net));
            result.setNote(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_net));
            result.setToast(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_net));
        }
        // Logged on every path, success or failure.
        LogUtils.e("requestion", "webAddress :" + requestConfig.getWebAddress());
        return result;
    }

    /**
     * 将字符串转化为需要的对象
     */
    public ApiResponse parseResponse(RequestConfig config, String httpdata) throws JsonSyntaxException {
        // The first pass reads the body as a plain ApiResponse only to test isSuccess; a failed
        // reply is returned from this pass with no typed data.
        ApiResponse rt = gson.fromJson(httpdata, ApiResponse.class);
        if (rt.isSuccess()) {
            Type type = null;
            // cls picks the payload type: cls ArrayList with element Foo gives
            // ApiResponse<ArrayList<Foo>>, any other cls C gives ApiResponse<C>, and element alone
            // also gives ApiResponse<ArrayList<element>>; with neither, the first-pass object is
            // returned. Matching is by exact class name, so an ArrayList subclass takes the plain
            // branch.
            if (config.getCls() != null) {
                if (config.getCls().getName().equals(ArrayList.class.getName())) {
                    type = $Gson$Types.newParameterizedTypeWithOwner(null, ApiResponse.class, $Gson$Types.newParameterizedTypeWithOwner(
                            null, config.getCls(), config.getElement()));
                } else {
                    type = $Gson$Types.newParameterizedTypeWithOwner(null, ApiResponse.class, config.getCls());
                }
                return gson.fromJson(httpdata, type);
            } else if (config.getElement() != null) {
                type = $Gson$Types.newParameterizedTypeWithOwner(null, ApiResponse.class, $Gson$Types.newParameterizedTypeWithOwner(
                        null, ArrayList.class, config.getElement()));
                return gson.fromJson(httpdata, type);
            }
        }
        return rt;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void handleResult(ApiResponse result) {
        super.handleResult(result);
        dismissProgressDialog();
        // A cancelled task or null result still ends in onFailure, with a fresh response carrying
        // tag, HTTP state and finished flag but no url.
        if (isCancelled() || result == null) {
            ApiResponse res = new ApiResponse();
            res.setTag(requestCode);
            res.setHttpState(httpState);
            res.setFinished(refresh);
            if (listener != null)
                listener.onFailure(res);
        } else {
            result.setTag(requestCode);
            result.setHttpState(httpState);
            result.setFinished(refresh);
            result.setUrl(requestId);
            // The choice between onSuccess and onFailure rests only on the response's own success
            // flag, not on httpState.
            if (result.isSuccess()) {
                if (listener != null)
                    listener.onSuccess(result);
            } else {
                if (listener != null)
                    listener.onFailure(result);
            }
        }
        // onRequestDone follows onSuccess or onFailure on every path when a listener exists.
        if (listener != null)
            listener.onRequestDone(requestCode);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dismissProgressDialog();
    }

    /**
     * Nulls the dialog so later calls from handleResult and onCancelled leave it alone.
     */
    protected void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void showProgressDialog() {
        try {
            if (progressDialog != null) {
                // Reached only when a dialog exists, and passes a fixed string rather than
                // requestCode; cancelling the dialog is wired to this task through AsyncTaskUtils.
                listener.onRequestStart("00000000000");
                progressDialog
                        .setOnCancelListener(AsyncTaskUtils
                                .asyncTaskCancelListener(this));
                progressDialog.show();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sendRequest reassigns this field from its first argument, so a value set here is replaced
     * when the request runs.
     */
    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }
}
