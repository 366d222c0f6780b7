/*
 * Holds what HttpRequestTask needs for one request: method, address, parameters, headers, files
 * and basic credentials for HttpClient. cls, element and needParse steer how parseResponse types
 * the reply, while requestCode, requestId and refresh are copied onto the resulting ApiResponse.
 * Every field is a plain value behind a getter and setter, and the defaults leave needParse and
 * refresh on.
 */
package com.zalbezo.teamlibrary.net;

import java.util.Map;

/**
 * 请求参数相关封装
 *
 */
public class RequestConfig {
    /**
     * Passed unchanged to ApiResponse.setUrl for a reply that wasn't cancelled.
     */
    private String requestId = "";
    /**
     * Becomes the response tag and the argument of onRequestDone.
     */
    private String requestCode = null;// 接口code
    /**
     * Expected to be GET_METHOD or POST_METHOD; the string goes to HttpClient.execute unchanged.
     */
    private String method = null;// 请求方法
    private String webAddress = null;// 请求地址
    private String authName = null;
    private String authPassword = null;
    private Map<String, String> data = null; // 请求参数
    /**
     * Passed to HttpClient as a separate argument next to data.
     */
    private String requestData = null; // 字符串型请求参数
    private Map<String, String> header = null; // 请求头
    private Map<String, String> files = null;// 文件信息
    /**
     * Together with element, picks the generic type of the reply's payload: ArrayList here means a
     * list of element, and a null cls with a non-null element also means a list of element.
     */
    private Class<?> cls = null;
    private Class<?> element = null;
    /**
     * When false, a non-empty body is marked success without JSON parsing and kept only as the raw
     * extra string.
     */
    private boolean needParse = true;
    private String target;
    /**
     * Passed to ApiResponse.setFinished in every handleResult branch.
     */
    private boolean refresh = true;

    public static final String GET_METHOD = "get";

    public static final String POST_METHOD = "post";

    public RequestConfig() {
    }

    public RequestConfig(String requestcode) {
        this.requestCode = requestcode;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public Class<?> getCls() {
        return cls;
    }

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }

    public Class<?> getElement() {
        return element;
    }

    public void setElement(Class<?> element) {
        this.element = element;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getWebAddress() {
        return webAddress;
    }

    public void setWebAddress(String webAddress) {
        this.webAddress = webAddress;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public void setAuthPassword(String authPswd) {
        this.authPassword = authPswd;
    }

    public Map<String, String> getFiles() {
        return files;
    }

    public void setFiles(Map<String, String> files) {
        this.files = files;
    }

    public boolean getNeedParse() {
        return needParse;
    }

    public void setNeedParse(boolean needParse) {
        this.needParse = needParse;
    }

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "RequestConfig{" +
                "requestid='" + requestId + '\'' +
                ", requestCode='" + requestCode + '\'' +
                ", method='" + method + '\'' +
                ", webAddress='" + webAddress + '\'' +
                ", authName='" + authName + '\'' +
                ", authPswd='" + authPassword + '\'' +
                ", data=" + data +
                ", requestdata='" + requestData + '\'' +
                ", header=" + header +
                ", files=" + files +
                ", cls=" + cls +
                ", element=" + element +
                ", needParse=" + needParse +
                ", isRefresh=" + refresh +
                ", target='" + target + '\'' +
                '}';
    }
}
