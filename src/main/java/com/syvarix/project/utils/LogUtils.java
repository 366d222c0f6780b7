/*
 * Logging entry points whose bodies are all empty, so every call, including the handlers' debug
 * logs, discards its tag and message.
 */
package com.syvarix.project.utils;

public class LogUtils {

    public static void logDebug(String TAG, String msg) {
    }

    public static void logInfo(String TAG, String msg) {
    }

    public static void logWarning(String TAG, String msg) {
    }

    public static void logError(String TAG, String msg) {
    }

    public static void log(String TAG, String msg) {
    }
}
