/*
 * Offers four static log methods by level whose bodies are empty, so every call ignores its tag
 * and text.
 */
package com.syvarix.project.a3ewordandroid.utils;

/**
 * 日志工具类
 */
public class LogUtils {

    public static void logVerbose(String tag, String info) {
    }

    public static void logDebug(String tag, String info) {
    }

    public static void logInfo(String tag, String info) {
    }

    public static void logWarning(String tag, String info) {
    }
}
