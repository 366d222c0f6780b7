/*
 * Runs one HTTP request on an AsyncTask background thread and reports the outcome to a
 * ResponseListener on the main thread. The first execute argument is the RequestConfig.
 * doInBackground passes it to doRequest, which calls HttpClient.execute, can parse the body with
 * the shared Gson, and turns exceptions into localized error texts. onPostExecute then stamps the
 * response with the request code, HTTP state and refresh flag saved during doRequest, and calls
 * onSuccess or onFailure and then onRequestDone. An optional progress dialog is shown before the
 * request and dismissed on completion or cancel.
 */
package com.zalbezo.teamlibrary.net;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.zalbezo.teamlibrary.R;
import com.zalbezo.teamlibrary.TeamApplication;
import com.zalbezo.teamlibrary.task.AsyncTaskUtils;
import com.zalbezo.teamlibrary.task.DialogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

@SuppressWarnings("deprecation")
public class HttpTask extends AsyncTask {
    private ResponseListener listener;
    /**
     * Shared by every HttpTask instance; the first constructor call that finds it null creates it.
     */
    protected static Gson gson;
    protected Dialog progressDialog = null;// 进度条
    /**
     * Written on the background thread in doRequest and read in deliverResult on the main thread;
     * httpState stays 0 and refresh stays true if doRequest fails before setting them.
     */
    private String requestKey;
    private int httpState;
    private boolean refresh = true;
    private RequestConfig request;

    public HttpTask(ResponseListener listener) {
        this.listener = listener;
        if (gson == null) {
            gson = new Gson();
        }
    }

    public HttpTask(ResponseListener listener, Activity context, String title) {
        this(listener);
        // The dialog is only created here; onPreExecute shows it.
        progressDialog = DialogUtils.createProgressDialog(context, title);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showDialog();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Only params[0] is used, and it must be a RequestConfig or the cast throws.
        return doRequest((RequestConfig) params[0]);
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Forwards to updateProgress so subclasses can override a typed method.
        updateProgress((Integer[]) values);
    }

    protected ApiResponse doRequest(RequestConfig... params) {
        // Prefilled with the network error text so every failure path that sets nothing else still
        // carries a message.
        ApiResponse r = new ApiResponse();
        r.setMessage(TeamApplication.getAppContext().getApplicationContext()
                .getResources().getString(R.string.err_net));
        r.setNote(TeamApplication.getAppContext().getApplicationContext()
                .getResources().getString(R.string.err_net));
        r.setToast(TeamApplication.getAppContext().getApplicationContext()
                .getResources().getString(R.string.err_net));
        try {
            HttpClient client = new HttpClient();
            // These fields are set before execute so deliverResult can tag the response even when
            // execute throws.
            request = params[0];
            requestKey = request.getRequestCode();
            refresh = request.isRefresh();
            // The result map is read by the keys "httpdata" and "httpstate"; a missing key throws
            // a NullPointerException, which the generic catch turns into the network error.
            Map<String, Object> res = client.execute(request.getMethod(),
                    request.getWebAddress(), request.getData(),
                    request.getRequestData(), request.getHeader(),
                    request.getFiles(), request.getAuthName(),
                    request.getAuthPassword(), requestKey);
            // An empty body is reported as an unknown error and is never marked as a success.
            if (res.get("httpdata").toString().length() > 0) {
                r.setExtra(res.get("httpdata").toString());
                if (request.getNeedParse()) {
                    // Replaces r with the parsed object, so the prefilled texts give way to what
                    // the JSON holds; malformed JSON lands in the JsonSyntaxException branch.
                    r = parseResponse(request, res.get("httpdata").toString());
                } else {
                    r.markSuccess();
                }
            } else {
                r.setMessage(TeamApplication.getAppContext()
                        .getApplicationContext().getResources()
                        .getString(R.string.err_unknow));
                r.setNote(TeamApplication.getAppContext()
                        .getApplicationContext().getResources()
                        .getString(R.string.err_unknow));
                r.setToast(TeamApplication.getAppContext()
                        .getApplicationContext().getResources()
                        .getString(R.string.err_unknow));
            }
            // Runs after parsing, so a parse exception leaves httpState unset.
            httpState = Integer.valueOf(res.get("httpstate").toString());
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            r.setMessage(TeamApplication.getAppContext()
                    .getApplicationContext().getResources()
                    .getString(R.string.err_timeout));
            r.setNote(TeamApplication.getAppContext().getApplicationContext()
                    .getResources()
                    .getString(R.string.err_timeout));
            r.setToast(TeamApplication.getAppContext().getApplicationContext()
                    .getResources()
                    .getString(R.string.err_timeout));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            r.setMessage(TeamApplication.getAppContext()
                    .getApplicationContext().getResources()
                    .getString(R.string.err_data));
            r.setNote(TeamApplication.getAppContext().getApplicationContext()
                    .getResources().getString(R.string.err_data));
            r.setToast(TeamApplication.getAppContext().getApplicationContext()
                    .getResources().getString(R.string.err_data));
        } catch (Exception e) {
            e.printStackTrace();
            r.setMessage(TeamApplication.getAppContext()
                    .getApplicationContext().getResources()
                    .getString(R.string.err_net));
            r.setNote(TeamApplication.getAppContext().getApplicationContext()
                    .getResources().getString(R.string.err_net));
            r.setToast(TeamApplication.getAppContext().getApplicationContext()
                    .getResources().getString(R.string.err_net));
        }
        return r;
    }

    public ApiResponse parseResponse(RequestConfig request, String s)
            throws JsonSyntaxException {
        // The first parse only reads the success flag; the body is parsed a second time with a
        // typed result. For example, cls ArrayList with element E gives ApiResponse<ArrayList<E>>,
        // cls C gives ApiResponse<C>, and a null cls with element E also gives
        // ApiResponse<ArrayList<E>>. If the call failed, or cls and element are both null, the
        // untyped parse is returned.
        ApiResponse response = gson.fromJson(s, ApiResponse.class);
        Type type = null;
        if (response.isSuccess()) {
            if (request.getCls() != null) {
                // The comparison is by class name, so only ArrayList itself gets the element
                // wrapping; any other list class is used as the plain type argument.
                if (request.getCls().getName()
                        .equals(ArrayList.class.getName())) {
                    type = $Gson$Types
                            .newParameterizedTypeWithOwner(null, ApiResponse.class, new Type[]{$Gson$Types
                                    .newParameterizedTypeWithOwner(null, request.getCls(),
                                            new Type[]{request.getElement()})});
                } else {
                    type = $Gson$Types.newParameterizedTypeWithOwner(null, ApiResponse.class, new Type[]{request
                            .getCls()});
                }
                return (ApiResponse) gson.fromJson(s, type);
            } else if (request.getElement() != null) {
                type = $Gson$Types.newParameterizedTypeWithOwner(null, ApiResponse.class, new Type[]{$Gson$Types
                        .newParameterizedTypeWithOwner(null, ArrayList.class,
                                new Type[]{request.getElement()})});
                return (ApiResponse) gson.fromJson(s, type);
            }

        }
        return response;
    }

    protected void deliverResult(ApiResponse r) {
        super.onPostExecute(r);
        dismissDialog();
        // A null or cancelled result still reaches the listener, as a fresh ApiResponse passed to
        // onFailure that carries the same tag, state and refresh flag.
        if (!isCancelled() && r != null) {
            r.setTag(requestKey);
            r.setHttpState(httpState);
            r.setFinished(refresh);
            if (r.isSuccess()) {
                if (listener != null) {
                    listener.onSuccess(r);
                }
            } else {
                if (listener != null) {
                    listener.onFailure(r);
                }
            }
        } else {
            ApiResponse newR = new ApiResponse();
            newR.setTag(requestKey);
            newR.setHttpState(httpState);
            newR.setFinished(refresh);
            if (listener != null) {
                listener.onFailure(newR);
            }
        }
        // Called after the success or failure callback on every path, whenever a listener exists.
        if (listener != null) {
            listener.onRequestDone(requestKey);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((ApiResponse) result);
    }

    @Override
    protected void onCancelled() {
        // After a cancel, this class only dismisses the dialog and does not notify the listener.
        super.onCancelled();
        dismissDialog();
    }

    protected void showDialog() {
        try {
            if (progressDialog != null) {
                // Gives the dialog a cancel listener that AsyncTaskUtils builds for this task.
                progressDialog.setOnCancelListener(AsyncTaskUtils
                        .asyncTaskCancelListener(this));
                progressDialog.show();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void dismissDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Clearing the field makes later dismiss calls, such as from both onCancelled and
                // deliverResult, do nothing.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setRequest(RequestConfig request) {
        // doRequest overwrites this field with params[0] when the task runs.
        this.request = request;
    }

}
