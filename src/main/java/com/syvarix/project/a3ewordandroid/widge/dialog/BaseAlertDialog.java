/*
 * Holds an AlertDialog themed with ActionSheetDialogStyle, plus helpers for its window and a pulse
 * animation, for subclasses to reuse. Call init first, because setupWindow reads the dialog's
 * window. The public window field stays null until setupWindow has run.
 */
package com.syvarix.project.a3ewordandroid.widge.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvarix.project.R;

public class BaseAlertDialog {

    /**
     * Assigned only by setupWindow; subclasses set their content view and look up views through
     * it.
     */
    public Window window;
    public AlertDialog dialog;
    private Context context;

    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context, R.style.ActionSheetDialogStyle).create();
    }

    /**
     * 设置窗口
     */
    public void setupWindow() {
        // The subclasses call this after dialog.show(), so the window already exists when
        // setContentView is called on it.
        window = dialog.getWindow();
        // Above KitKat, translucent bars are cleared and the layout extends under the status and
        // navigation bars. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window paint the bar
        // backgrounds itself.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * 创建缩放动画
     * @param view
     */
    public AnimatorSet createPulseAnimator(View view) {
        // Each axis runs 1 → 0.7 → 1 → 0.7 → 1. Over the 1000 ms duration the view shrinks to 70%
        // twice and ends at full size. The set is returned unstarted, so the caller must start it.
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1f, 0.7f, 1f, 0.7f, 1f});
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1f, 0.7f, 1f, 0.7f, 1f});
        AnimatorSet animatorSets = new AnimatorSet();
        animatorSets.playTogether(animX, animY);
        animatorSets.setDuration(1000);
        return animatorSets;
    }
}
