/*
 * Envelope for server replies: an integer status, a message and a typed data payload; HttpCallback
 * treats status 0 as success.
 */
package com.syvarix.project.utils.retrofit;

import java.io.Serializable;

public class HttpResponse<T> implements Serializable {

    public int status;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "HttpResponse{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
