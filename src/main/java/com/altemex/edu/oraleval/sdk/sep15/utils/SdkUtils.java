/*
 * Forwards SDK debug messages to Android's logcat at debug level under the caller's tag.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils;

public class SdkUtils {

    public static class Log {

        public static void debug(String tag, String message) {
            android.util.Log.d(tag, message);
        }
    }
}
