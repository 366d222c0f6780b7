/*
 * Starts an Activity of a given class, optionally with a Bundle of extras, either plainly or for a
 * result. Each method builds an explicit Intent from the caller's context and the target class,
 * then hands it straight to the platform.
 */
package com.syvarix.project.a3ewordandroid.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {
    public static void startActivity(Context context, Class<?> clazz, Bundle extra) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(extra);
        // No intent flags are added, so a caller passing a non-Activity context must account for
        // Android's new-task rule itself.
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        // The result comes back to this activity's onActivityResult, tagged with requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }
}
