// Stand-in for U-Share (com.umeng.socialize): the application context last handed to U-Share (null before any use).
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context c) {
        if (c != null) context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
