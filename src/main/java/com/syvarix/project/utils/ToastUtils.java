/*
 * Funnels every toast through one private show, which picks the context and duration and hands off
 * to the team library's toast. Every public name except showLong uses the short duration, so the
 * others differ only in name.
 */
package com.syvarix.project.utils;

import android.content.Context;
import android.widget.Toast;

import com.syvarix.project.SampleApplicationLike;

/**
 * The app's toasts under the names its screens use; all go through the team library's single
 * toast, on the application context (a null context falls back to it).
 */
public class ToastUtils {

    private static void show(Context context, String msg, int duration) {
        // Uses the application context so the toast does not hold on to an Activity.
        // SampleApplicationLike's context covers callers that pass none.
        Context app = context != null ? context.getApplicationContext() : SampleApplicationLike.getContext();
        com.zalbezo.teamlibrary.task.ToastUtils.show(app, msg, duration);
    }

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        // The only public name that uses the long duration.
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showResult(Context context, String msg) {
        show(context, msg);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg);
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showError(Context context, String msg) {
        show(context, msg);
    }

    public static void showInfo(Context context, String msg) {
        show(context, msg);
    }

    public static void showSuccessToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showWarning(Context context, String msg) {
        show(context, msg);
    }
}
