/*
 * Runs one upload request on an AsyncTask background thread and reports the outcome to a
 * ResponseListener on the main thread. doInBackground takes the first RequestConfig. When the
 * target is "ALIOSS" it uploads each local file directly to the web address. Otherwise it sends
 * the full request through HttpClient and parses the reply into UploadBaseModel, where a non-empty
 * key marks success. onPostExecute turns the model into an ApiResponse tagged "rq_upload" and
 * calls onSuccess or onFailure. An optional dialog is shown before the work and dismissed on
 * completion or cancellation.
 */
package com.syvarix.project.a3ewordandroid.word.homework.net;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.syvarix.project.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalbezo.teamlibrary.TeamApplication;
import com.zalbezo.teamlibrary.net.ApiResponse;
import com.zalbezo.teamlibrary.net.HttpClient;
import com.zalbezo.teamlibrary.net.RequestConfig;
import com.zalbezo.teamlibrary.net.ResponseListener;
import com.zalbezo.teamlibrary.task.AsyncTaskUtils;
import com.zalbezo.teamlibrary.task.DialogUtils;

import java.io.File;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public class UploadTask extends AsyncTask<RequestConfig, Integer, UploadBaseModel> {

    /**
     * Shared by all instances and created by the first constructor call.
     */
    protected static Gson gson;

    private ResponseListener listener;

    private RequestConfig request;

    public void setRequest(RequestConfig request) {
        this.request = request;
    }

    /**
     * Set only by the three-argument constructor; while it is null, showDialog and dismissDialog
     * do nothing.
     */
    protected Dialog dialog = null;

    public UploadTask(ResponseListener listener) {
        this.listener = listener;
        if (gson == null) {
            gson = new Gson();
        }
    }

    public UploadTask(ResponseListener listener, Activity activity, String message) {
        this(listener);
        this.dialog = DialogUtils.createDialog(activity, message);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showDialog();
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected UploadBaseModel doInBackground(RequestConfig... requests) {
        // Starts as a failure carrying the generic network error, so any path that sets nothing
        // else reports that error. Examples are an empty file map or an empty HTTP reply.
        UploadBaseModel uploadBaseModel = new UploadBaseModel();
        uploadBaseModel.setError(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_net));
        uploadBaseModel.setIsSuccess(false);
        try {
            HttpClient httpClient = new HttpClient();
            // Only the first array element is used, and it replaces any request given through
            // setRequest.
            this.request = requests[0];
            if (TextUtils.equals("ALIOSS",request.getTarget())) {
                // The model is overwritten for each file, so with several files the result
                // reflects only the last one handled.
                for (String fieldName : request.getFiles().keySet()) {
                    File file=new File(request.getFiles().get(fieldName));
                    if (file.exists()){
                        String back = httpClient.uploadFile(request.getWebAddress(), request.getFiles().get(fieldName));
                        // An empty return from uploadFile counts as success, and any non-empty
                        // text counts as failure.
                        if (TextUtils.isEmpty(back)) {
                            uploadBaseModel.setIsSuccess(true);
                            uploadBaseModel.setError("上传成功");
                        }else{
                            uploadBaseModel.setIsSuccess(false);
                            uploadBaseModel.setError("上传失败");
                        }
                    }else {
                        uploadBaseModel.setIsSuccess(false);
                        uploadBaseModel.setError("文件不存在");
                    }
                }
                Log.e("ALIOSS", "doInBackground: "+uploadBaseModel.getError() );
            }else {
                Map retMap = httpClient.execute(request.getMethod(), request.getWebAddress(), request.getData(), request.getRequestData(),
                        request.getHeader(), request.getFiles(), request.getAuthName(), request.getAuthPassword(), null);
                // Only a non-empty body is parsed. Gson builds a fresh model from the JSON, which
                // replaces the one filled above, and whether key is empty decides success.
                if (retMap.get("httpdata").toString().length() > 0) {
                    uploadBaseModel.setResponse(retMap.get("httpdata").toString());
                    uploadBaseModel = gson.fromJson(retMap.get("httpdata").toString(), UploadBaseModel.class);
                    if (TextUtils.isEmpty(uploadBaseModel.getKey())) {
                        uploadBaseModel.setIsSuccess(false);
                        uploadBaseModel.setError("上传失败");
                    } else {
                        uploadBaseModel.setIsSuccess(true);
                        uploadBaseModel.setError("上传成功");
                    }
                }
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            uploadBaseModel.setError(TeamApplication.getAppContext().getApplicationContext().getResources().getString(R.string.err_timeout));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            uploadBaseModel.setError("上传失败");
        } catch (Exception e) {
            e.printStackTrace();
            uploadBaseModel.setError("上传失败");
        }
        return uploadBaseModel;
    }



    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(UploadBaseModel result) {
        super.onPostExecute(result);
        dismissDialog();
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.setMessage(result.getError());
        apiResponse.setTag("rq_upload");
        // The listener is optional; with none set, the result is dropped after the dialog closes.
        if (result.isSuccess()) {
            if (listener != null) {
                listener.onSuccess(apiResponse);
            }
        } else {
            if (listener != null) {
                listener.onFailure(apiResponse);
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dismissDialog();
    }

    protected void showDialog() {
        try {
            if (this.dialog != null) {
                // The cancel listener comes from AsyncTaskUtils and is bound to this task, so it
                // is attached just before the dialog shows.
                this.dialog.setOnCancelListener(AsyncTaskUtils.asyncTaskCancelListener(this));
                this.dialog.show();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissDialog() {
        try {
            if (this.dialog != null) {
                this.dialog.dismiss();
                // Clearing the reference makes a second call, from onPostExecute or onCancelled,
                // do nothing.
                this.dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
