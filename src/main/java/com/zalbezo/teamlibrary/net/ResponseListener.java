/*
 * Receives request start, success, failure and completion callbacks from HttpRequestTask.
 */
package com.zalbezo.teamlibrary.net;

public interface ResponseListener {
    void onSuccess(ApiResponse response);

    void onFailure(ApiResponse response);

    void onRequestStart(String requestCode);

    void onRequestDone(String requestCode);
}
