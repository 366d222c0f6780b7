/*
 * OkHttp interceptor that copies the word client's shared header map onto each outgoing request
 * before letting it proceed.
 */
package com.syvarix.project.a3ewordandroid.utils.retrofit;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the word client's headers (e.g. X-Authorization, added by WordActivity) on every request.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The map is read on every call, so headers added or removed later affect the next
        // request.
        for (Map.Entry<String, String> header : RetrofitClient.getInstance().getHeaders().entrySet()) {
            // header() replaces any existing value with the same name instead of adding a second
            // one.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
