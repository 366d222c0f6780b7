/*
 * Offers three status bar set-ups under many alias names. The full-screen aliases all add the
 * window's full-screen flag, and the transparent-bar aliases all call setStatusBar.
 * setStatusBarLightMode applies setStatusBar and then switches to dark icons.
 */
package com.syvarix.project.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar set-ups the screens ask for: full screen (bar hidden), transparent bar over the
 * content, and dark icons on a light bar.
 */
public class StatusBarUtils {

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setFullScreen(Activity activity) {
        hideStatusBar(activity);
    }

    public static void applyFullScreen(Activity activity) {
        hideStatusBar(activity);
    }

    public static void setStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Cleared because a translucent status flag would stop setStatusBarColor from taking
            // effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lets content lay out behind the status bar. This replaces the decor view's earlier
            // visibility flags rather than adding to them.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Needed for the window to paint the bar itself with the color set on the next line.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Before Lollipop there is no status bar color, so the translucent flag is what lets
            // content show beneath the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void initStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void setImmersive(Activity activity) {
        setStatusBar(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setStatusBar(activity);
    }

    public static void setTransparent(Activity activity) {
        setStatusBar(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void setTranslucent(Activity activity) {
        setStatusBar(activity);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void setStatusBarLightMode(Activity activity) {
        // Must run first. setStatusBar overwrites the decor visibility, so the light flag is ORed
        // in afterwards to keep the layout flags.
        setStatusBar(activity);
        // The light-icon flag exists only from API 23; older versions keep light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
