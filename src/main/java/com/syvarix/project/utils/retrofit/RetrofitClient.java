/*
 * Holds one process-wide Retrofit, built on the first getInstance call from the static base URL.
 * It sits over an OkHttp client with a request interceptor, a silent logging interceptor, token
 * refresh on authentication challenges and 30-second timeouts. Headers live in a static map that
 * callers such as TokenAuthenticator update.
 */
package com.syvarix.project.utils.retrofit;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private volatile Retrofit retrofit = null;
    /**
     * Must be set before the first getInstance call; the Retrofit built then keeps this URL, and
     * later changes are not picked up.
     */
    private static String baseUrl;
    /**
     * Static and shared by every caller; addHeader with an existing key replaces its value.
     */
    private static Map<String, String> headers = new HashMap<>();

    public static void setBaseUrl(String baseUrl) {
        RetrofitClient.baseUrl = baseUrl;
    }

    public void addHeader(String key, String value) {
        headers.put(key,value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    private RetrofitClient() {
        buildRetrofit();
    }

    private Retrofit buildRetrofit() {

        if (retrofit == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE keeps the interceptor in the chain but makes it log nothing.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .addInterceptor(new RequestInterceptor())
                    .addInterceptor(loggingInterceptor)
                    .authenticator(new TokenAuthenticator())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();

            retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)//将Client与retrofit关联
                    .build();

        }
        return retrofit;
    }

    private static class SingletonHolder {
        public static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T createService(Class<T> service) {
        if (retrofit == null) {
            retrofit = buildRetrofit();
        }
        return retrofit.create(service);
    }
}
