/*
 * Generic server envelope holding a status code, a message and a typed data payload, deserialised
 * from each API response.
 */
package com.syvarix.project.a3ewordandroid.utils.retrofit;

import java.io.Serializable;

public class HttpResponse<T> implements Serializable {
    /**
     * HttpCallback treats 0 as success.
     */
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
