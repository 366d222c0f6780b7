/*
 * Describes an upload: the URL, a method string, a target value and the parameter list to send,
 * all read-only.
 */
package com.syvarix.project.a3ewordandroid.word.homework.bean;

import java.util.List;

public class UploadInfoObj {
    private String upurl;
    private String method;
    private String target;
    private List<UploadParamsObj> params;

    public String getUpurl() {
        return upurl;
    }

    public String getMethod() {
        return method;
    }

    public String getTarget() {
        return target;
    }

    public List<UploadParamsObj> getParams() {
        return params;
    }
}
