/*
 * Builds an AlertDialog themed with ActionSheetDialogStyle and, on request, lets its window lay
 * out under the status and navigation bars. init must run before applyImmersiveFlags, because
 * applyImmersiveFlags reads alertDialog. The window it changes is kept in the public window field
 * so callers can adjust it further.
 */
package com.syvarix.project.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvarix.project.R;

public class AlertDialogHelper {

    private Context context;
    public AlertDialog alertDialog;
    public Window window;

    /**
     * Stores the context and creates the dialog without showing it.
     */
    public void init(Context context) {
        this.context = context;
        alertDialog = new AlertDialog.Builder(context, R.style.ActionSheetDialogStyle).create();
    }

    /**
     * 设置全屏幕标记
     */
    public void applyImmersiveFlags() {
        window = alertDialog.getWindow();
        // On API 19 (KitKat) and below, the window is left as it is, though window is still
        // assigned above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            //清除状态栏状态
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //设置全屏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Without this flag, the window would not paint the bar backgrounds itself after the
            // translucent flags are cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }
}
