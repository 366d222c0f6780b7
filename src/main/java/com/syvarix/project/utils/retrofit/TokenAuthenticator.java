/*
 * Answers OkHttp authentication challenges by refreshing the access token through ApiService and
 * retrying the failed request with the new bearer header. A failed response from the token
 * endpoint itself, or any error during refresh, logs the user out and returns null so OkHttp stops
 * retrying. Refreshed tokens are saved in preferences and copied into RetrofitClient's shared
 * header map.
 */
package com.syvarix.project.utils.retrofit;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.module.phonics.base.model.ApiService;
import com.syvarix.project.utils.LogUtils;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.widget.Token;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {

    private static final String TAG = "TokenAuthenticator";

    @Nullable
    @Override
    public Request authenticate(Route route, Response response) {

        String url = response.request().url().toString();

        // Checking the URL stops a failing refresh request from triggering another refresh.
        if(!response.isSuccessful() && url.equals(SampleApplicationLike.getBaseUrl() + "api/auth/token")) {
            SampleApplicationLike.getInstance().logout();
            return null; // If we couldn't refresh the token, give up.
        }else synchronized (TokenAuthenticator.class) {
            // When the request is unsuccessful , do the following
            String refreshToken = "Bearer "+PreferencesUtils.getString("refreshToken");
            try {
                // The refresh token goes into the shared header map before the synchronous refresh
                // call runs on this thread; for example, a stored abc becomes Bearer abc.
                RetrofitClient.getInstance().addHeader("X-Authorization",refreshToken);
                ApiService authApiService = RetrofitClient.getInstance().createService(ApiService.class);
                Token token = authApiService.refreshToken().execute().body();
                // An empty token is not saved, but the header and retry below still use it; a null
                // body makes this throw and reach the logout path.
                if (!TextUtils.isEmpty(token.token)) {
                    PreferencesUtils.putString("token", token.token);
                    Log.e(TAG, "authenticate:11111111 ");

                }
                if (!TextUtils.isEmpty(token.refreshToken)) {
                    PreferencesUtils.putString("refreshToken", token.refreshToken);
                }

                LogUtils.logInfo("",response.request()
                        .newBuilder()
                        .removeHeader("X-Authorization")
                        .addHeader("X-Authorization", "Bearer " + token.token)
                        .build()
                        .toString());
                //刷新头部，使retrofit使用
                RetrofitClient.getInstance().addHeader("X-Authorization","Bearer "+token.token);

                return response.request()
                        .newBuilder()
                        .removeHeader("X-Authorization")
                        .addHeader("X-Authorization", "Bearer " + token.token)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
                SampleApplicationLike.getInstance().logout();
                return null;
            }
        }
    }
}
