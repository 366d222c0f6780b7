/*
 * Adds headers read from the shared RetrofitClient at send time, so a token changed later applies
 * to the next request.
 */
package com.syvarix.project.utils.retrofit;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the client's shared headers (the X-Authorization token) on every request.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : RetrofitClient.getInstance().getHeaders().entrySet()) {
            // header() replaces any header of the same name already on the request rather than
            // adding a second one.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
