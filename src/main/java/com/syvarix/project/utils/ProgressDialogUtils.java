/*
 * Builds ProgressDialog instances through a shared instance: one preset as a horizontal 0 to 100
 * progress bar, and one as a plain message dialog. Each call returns a new dialog that the caller
 * must show and dismiss.
 */
package com.syvarix.project.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * <pre>
 *
 * 描述：显示水平进度条
 * </pre>
 */
public class ProgressDialogUtils {
    /**
     * Created eagerly and holds no state, so every caller shares it.
     */
    private static ProgressDialogUtils INSTANCE = new ProgressDialogUtils();

    public static ProgressDialogUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 进度条
     */
    public ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog alertDialog = new ProgressDialog(activity);
        //设置进度条 样式
        alertDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        alertDialog.setCancelable(true);
        // The back key cancels the dialog, but touching outside it does not.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle("提示");
        // With a maximum of 100, progress values passed to setProgress act as percentages.
        alertDialog.setMax(100);
        return alertDialog;
    }

    /**
     * 通用文字提示框
     */
    public ProgressDialog createMessageDialog(Activity activity, boolean Cancelable, String msg, String title) {
        ProgressDialog alertDialog = new ProgressDialog(activity);
        alertDialog.setCancelable(Cancelable);
        // One flag controls both back-key and outside-touch cancellation.
        alertDialog.setCanceledOnTouchOutside(Cancelable);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        return alertDialog;
    }

}
