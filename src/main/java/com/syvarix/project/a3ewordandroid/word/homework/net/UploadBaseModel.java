/*
 * Holds an upload's outcome. key has no setter and so is filled only from the reply, while the
 * success flag, error text and raw response are set by the caller through their setters.
 */
package com.syvarix.project.a3ewordandroid.word.homework.net;

/**
 * Result of an upload: the reply's "key" (set on success) plus the outcome the task fills in.
 */
public class UploadBaseModel {
    private String key;
    private String error;
    private boolean isSuccess;
    private String response;

    public String getKey() {
        return key;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
