/*
 * Holds one lazily created Retrofit instance backed by an OkHttpClient that has a request
 * interceptor, a logging interceptor and TokenAuthenticator. getInstance creates the singleton on
 * first use, and its constructor builds Retrofit at once, so baseUrl must already be set.
 * createService then produces API proxies from that Retrofit.
 */
package com.syvarix.project.a3ewordandroid.utils.retrofit;

import com.syvarix.project.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static String baseUrl;
    /**
     * Static, so every header added through any instance lands in one shared map.
     */
    private static Map<String, String> headers = new HashMap();
    private volatile Retrofit retrofit = null;

    private RetrofitClient() {
        retrofit = buildRetrofit();
    }

    /**
     * Only takes effect if called before the first getInstance, because the Retrofit built then
     * keeps the URL it was built with.
     */
    public static void setBaseUrl(String baseUrl){
        RetrofitClient.baseUrl = baseUrl;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    private Retrofit buildRetrofit() {
        if (retrofit == null) {
            LogUtils.logDebug("test", "");
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Level NONE means this interceptor logs nothing.
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient client = new OkHttpClient().newBuilder()
                    .addInterceptor(new RequestInterceptor())
                    // 日志拦截器
                    .addInterceptor(interceptor)
                    // token过期处理
                    .authenticator(new TokenAuthenticator())
                    // 连接超时限制
                    .connectTimeout(30, TimeUnit.SECONDS).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    // 将json映射成对象
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client).build();
        }
        LogUtils.logDebug("test", "");
        return retrofit;
    }

    public static RetrofitClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM makes that
     * initialisation thread-safe without explicit locking.
     */
    private static class InstanceHolder {
        public final static RetrofitClient instance = new RetrofitClient();
    }

    public <T> T createService(Class<T> service) {
        if (retrofit == null){
            retrofit = buildRetrofit();
        }
        return retrofit.create(service);
    }
}
