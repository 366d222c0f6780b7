/*
 * Builds ProgressDialog objects for an Activity, reached through one eagerly created shared
 * instance from getInstance. The one-argument builder gives a horizontal bar that Back can cancel
 * but an outside tap cannot. The four-argument builder takes cancel behaviour, message and title
 * from the caller and keeps the default spinner style.
 */
package com.syvarix.project.a3ewordandroid.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class DialogFactory {
    private static DialogFactory instance = new DialogFactory();

    public static DialogFactory getInstance() {
        return instance;
    }

    public ProgressDialog createProgressDialog(Activity context) {
        ProgressDialog dialog = new ProgressDialog(context);
        // With a max of 100, progress values read as a percent.
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("提示");
        dialog.setMax(100);
        return dialog;
    }

    /**
     * One flag drives both cancel paths, so false blocks Back as well as outside taps; no max is
     * set, unlike the bar variant.
     */
    public ProgressDialog createProgressDialog(Activity context, boolean cancelable, String msg, String title) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        return dialog;
    }
}
