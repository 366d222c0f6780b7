// Stand-in for U-Share (com.umeng.socialize): third-party sign-in answers with the user set by setSignInUser, and fails when none is set.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1, ACTION_GET_PROFILE = 2;
    private static Map<String, String> signInUser;

    /** The platform's user data ("uid", "openid", "unionid", "name", "gender", "iconurl", ...) that sign-in answers with; null makes it fail. */
    public static void setSignInUser(Map<String, String> user) {
        signInUser = user;
    }

    public static UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (signInUser == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no signed-in user for " + platform));
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(signInUser));
        }
    }

    /**
     * Success is reported at once without revoking anything; the library removes the stored
     * authorization for the platform first.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }
}
