/*
 * Converts between dp, sp and px and reads the screen size, using a Context captured once from the
 * application instance when the class loads. Each conversion also has an overload that takes an
 * explicit Context. Every conversion scales by the display metrics, adds 0.5 and truncates to int.
 * For non-negative values this rounds to the nearest pixel.
 */
package com.syvarix.project.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

import com.syvarix.project.SampleApplicationLike;

/**
 * 描述：单位转换与显示相关
 * 备注：包含　DP　SP　PX 单位转换,以及屏幕宽高等
 */

public class DisplayUtils {

    /**
     * Read during class initialisation, so the application instance must already return its
     * Context before any method here is first called.
     */
    private static Context appContext = SampleApplicationLike.getInstance().getContext();

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        // Reports the default display's width in pixels as the WindowManager gives it.
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * dp to px
     */
    public static int dpToPx(final float dp) {
        // densityDpi / 160 is the px-per-dp factor. At 480 dpi, 10dp gives 10 * 3 + 0.5 = 30.5,
        // which truncates to 30. A negative result such as -1.2 becomes -0.7 and then 0, so
        // negatives round toward zero rather than to the nearest value.
        return (int) (dp * (appContext.getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
    }

    public static int dpToPx(final float dp, Context context) {
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
    }

    /**
     * px to dp
     */
    public static int pxToDp(final float px) {
        // The inverse of dpToPx. At 480 dpi, 45px gives 45 * 160 / 480 + 0.5 = 15.5, which
        // truncates to 15.
        return (int) (px * 160 / appContext.getResources().getDisplayMetrics().densityDpi + 0.5f);
    }

    public static int pxToDp(final float px, Context context) {
        return (int) (px * 160 / context.getResources().getDisplayMetrics().densityDpi + 0.5f);
    }

    /**
     * sp to px
     */
    public static int spToPx(final float sp) {
        // scaledDensity includes the user's font-size setting. If appContext is null, the system
        // resources' metrics are used instead.
        final float fontScale = (appContext == null ? Resources.getSystem() : appContext.getResources()).getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    public static int spToPx(final float sp, Context context) {
        final float fontScale = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * px 2 sp
     */

    public static int pxToSp(final float px) {
        // Divides by the font-scaled density. With scaledDensity 3.0, 31px gives 10.33 + 0.5,
        // which truncates to 10sp.
        final float fontScale = appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / fontScale + 0.5f);
    }

    public static int pxToSp(final float px, Context context) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / fontScale + 0.5f);
    }

    /**
     * 得到dimes.xml文件中定义的尺寸
     */
    public static int getDimensionPixelSize(final int dimenResId, Context context) {
        return context.getResources().getDimensionPixelSize(dimenResId);
    }
}
