/*
 * Inspects each response passing through it, logging the body along with its status and msg
 * fields. On HTTP 401 it refreshes the token through ApiService and replays the request once with
 * the new bearer header. A body that is not JSON or lacks either field logs the user out, and the
 * original response is returned. Tokens are stored in preferences and mirrored into
 * RetrofitClient's shared headers.
 */
package com.syvarix.project.utils.retrofit;

import android.text.TextUtils;

import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.widget.Token;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {

    /**
     * Overwritten on every intercept call, so they hold the latest response's values.
     */
    private String status;
    private String message;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);


        // 获取Response的body内容
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Buffer the entire body.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();

        Charset charset = UTF_8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // A charset parameter in the content type overrides the UTF-8 default.
            charset = contentType.charset(UTF_8);
        }
        // Reading from a clone leaves the buffered bytes in place, so the caller can still read
        // the full body.
        String bodyString = buffer.clone().readString(charset);

        LogUtils.logDebug("TokenInterceptor:", bodyString);

        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            // getString throws JSONException when the key is missing, which sends control to the
            // logout branch below.
            status = jsonObject.getString("status");
            message = jsonObject.getString("msg");

            LogUtils.logDebug("TokenInterceptor_status:", status);
            LogUtils.logDebug("TokenInterceptor_msg:", message);

            if(response.code() != 401) {
                return response;
            }else{
                // When the request is unsuccessful , do the following
                String refreshToken = PreferencesUtils.getString("refreshToken");
                RetrofitClient.getInstance().addHeader("X-Authorization",refreshToken);
                ApiService authApiService = RetrofitClient.getInstance().createService(ApiService.class);
                // The refresh call is synchronous; a null body or a network failure here is not a
                // JSONException and propagates out of intercept.
                Token token = authApiService.refreshToken().execute().body();
                if (!TextUtils.isEmpty(token.token)) {
                    PreferencesUtils.putString("token", token.token);
                }
                if (!TextUtils.isEmpty(token.refreshToken)) {
                    PreferencesUtils.putString("refreshToken", token.refreshToken);
                }

                LogUtils.logInfo("LOG",response.request()
                        .newBuilder()
                        .removeHeader("X-Authorization")
                        .addHeader("X-Authorization", "Bearer " + token.token)
                        .build()
                        .toString());
                //刷新头部，使retrofit使用
                RetrofitClient.getInstance().addHeader("X-Authorization","Bearer "+token.token);

                // The first response's body is closed before proceeding again; the replayed
                // response is returned without being inspected.
                response.body().close();

                return chain.proceed(response.request()
                        .newBuilder()
                        .removeHeader("X-Authorization")
                        .addHeader("X-Authorization", "Bearer " + token.token)
                        .build());

        }
        } catch (JSONException e) {
            e.printStackTrace();
            SampleApplicationLike.getInstance().logout();
        }

        return response;
    }
}
