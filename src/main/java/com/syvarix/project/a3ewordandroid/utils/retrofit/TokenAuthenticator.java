/*
 * Recovers from rejected requests by refreshing the access token synchronously and retrying the
 * request with the new one. OkHttp calls authenticate with the failed response. The method puts
 * the refresh token into the shared RetrofitClient headers, calls the refresh endpoint, saves the
 * new tokens to preferences and returns a copy of the request with a new X-Authorization header.
 */
package com.syvarix.project.a3ewordandroid.utils.retrofit;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.PreferencesUtils;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {
    private static final String TAG = "TokenAuthenticator";

    @Override
    @Nullable
    public Request authenticate(Route route, Response response) {
        String s = response.request().url().toString();
        // A failed response whose URL equals the literal below logs the user out and gives up
        // instead of refreshing.
        if (!response.isSuccessful()) {
            if (s.equals("")) {
                SampleApplicationLike.getInstance().logout();
                return null;
            }
        }

        // Locking on the class means only one refresh runs at a time.
        synchronized (com.syvarix.project.utils.retrofit.TokenAuthenticator.class) {
            // 获取保存的 refresh_token
            String oldRefreshToken = "Bearer " + PreferencesUtils.getString("refreshToken");
            try {
                // 同步刷新token
                com.syvarix.project.utils.retrofit.RetrofitClient.getInstance().addHeader("X-Authorization", oldRefreshToken);
                com.syvarix.project.widget.Token token = com.syvarix.project.utils.retrofit.RetrofitClient.getInstance()
                        .createService(ApiService.class).refreshToken().execute().body();
                // 重新赋值token
                if (!TextUtils.isEmpty(token.token)) {
                    PreferencesUtils.putString("token",token.token);
                    Log.e(TAG, "authenticate:11111111 " );
                }
                if (!TextUtils.isEmpty(token.refreshToken)) {
                    PreferencesUtils.putString("refreshToken", token.refreshToken);
                }

                LogUtils.logDebug("", response.request().newBuilder()
                        // 删除无效token
                        .removeHeader("X-Authorization").addHeader("X-Authorization", "Bearer " + token.token).build().toString());

                // The shared header now carries the new access token instead of the refresh token
                // set above, for requests built afterwards.
                com.syvarix.project.utils.retrofit.RetrofitClient.getInstance().addHeader("X-Authorization", "Bearer " + token.token);
                // 使用新的token重新请求
                return response.request().newBuilder()
                        // 删除无效token
                        .removeHeader("X-Authorization").addHeader("X-Authorization", "Bearer " + token.token).build();

            } catch (Exception e) {
                e.printStackTrace();
                SampleApplicationLike.getInstance().logout();
                return null;
            }
        }
    }
}
