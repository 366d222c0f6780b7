/*
 * Turns each Retrofit reply into one of three outcomes, so callers write hooks instead of parsing.
 * onResponse parses the body and branches on status and HTTP success, while onFailure(Call,
 * Throwable) takes both transport errors and parse failures.
 */
package com.syvarix.project.utils.retrofit;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the {status, msg, data} envelope of a raw reply: status 0 hands data on as text, any
 * other status (or an HTTP error with such a body) goes to the failure hooks with msg and status,
 * and an unreadable reply or a network error goes to the exception hooks. Callers override the
 * hooks under different names, so each is called.
 */
public abstract class ApiCallback implements Callback<ResponseBody> {

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        JSONObject json;
        try {
            // An error reply is read from errorBody, so a server message on a 4xx or 5xx reply is
            // still seen. A null body throws here and ends in the exception hooks.
            ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
            json = new JSONObject(body.string());
        } catch (Exception e) {
            onFailure(call, e);
            return;
        }
        // A missing status falls back to the HTTP code. A 200 reply without status therefore
        // counts as a failure with status 200, and a 500 reply without status reports 500.
        int status = json.optInt("status", response.code());
        if (response.isSuccessful() && status == 0) {
            // optString gives an empty string when data is absent, and the JSON text when data is
            // an object or array.
            onSuccess(json.optString("data"));
        } else {
            String msg = json.optString("msg");
            onError(msg, status);
            onFailure(msg, status);
            onFail(msg, status);
            onCodeError(msg, status);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        onError(t);
        onFailure(t);
        onException(t);
    }

    public abstract void onSuccess(String data);

    public void onError(String msg, int status) {
    }

    public void onFailure(String msg, int status) {
    }

    public void onFail(String msg, int status) {
    }

    public void onCodeError(String msg, int status) {
    }

    public void onError(Throwable t) {
    }

    public void onFailure(Throwable t) {
    }

    public void onException(Throwable t) {
    }
}
