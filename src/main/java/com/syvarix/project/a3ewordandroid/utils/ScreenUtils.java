/*
 * Converts between dp, sp and pixels from display metrics, and reads the default display's width
 * and height. Helpers without a Context argument use appContext, read once from
 * SampleApplicationLike when the class is first used; the others use the caller's context.
 */
package com.syvarix.project.a3ewordandroid.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.WindowManager;

import com.syvarix.project.SampleApplicationLike;

/**
 * Suppresses warnings for the deprecated Display.getWidth and getHeight used below.
 */
@SuppressWarnings("deprecation")
public class ScreenUtils {


	private static Context appContext;

	static {
		appContext = SampleApplicationLike.getContext();
	}

	public static int getScreenWidth() {
		WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		Display display              = windowManager.getDefaultDisplay();
		return display.getWidth();
	}

	public static int getScreenHeight() {
		WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		Display display             = windowManager.getDefaultDisplay();
		return display.getHeight();
	}

	public static int dpToPx(float dp) {
		// densityDpi / 160 is the density factor, and adding 0.5 before the int cast rounds
		// positive values to the nearest pixel. At 480 dpi the factor is 3, so 10.3 dp becomes
		// 30.9 + 0.5 = 31.4, cast to 31.
		return (int) (dp * (appContext.getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
	}

	public static int dpToPx(float dp, Context ctx) {
		return (int) (dp * (ctx.getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
	}

	public static int pxToDp(float px) {
		// The inverse of dpToPx: at 480 dpi, 100 px becomes 33.33 + 0.5 = 33.83, cast to 33.
		return (int) (px * 160f / appContext.getResources().getDisplayMetrics().densityDpi + 0.5f);
	}

	public static int pxToDp(float px, Context ctx) {
		return (int) (px * 160f / ctx.getResources().getDisplayMetrics().densityDpi + 0.5f);
	}

	public static int spToPx(float sp) {
		// Falls back to system resources when appContext is null, which the dp helpers do not do.
		// scaledDensity includes the user's font-size setting.
		Resources r = appContext == null ? Resources.getSystem() : appContext.getResources();
		return (int) (sp * r.getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int spToPx(float sp, Context ctx) {
		Resources r = ctx == null ? Resources.getSystem() : ctx.getResources();
		return (int) (sp * r.getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int pxToSp(float px) {
		// The inverse of spToPx, with the same rounding, but it has no null fallback for
		// appContext.
		return (int) (px / appContext.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int pxToSp(float px, Context ctx) {
		return (int) (px / ctx.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/**
	 * 获取尺寸资源对应的像素数值。
	 */
	public static int getDimensionSize(int resId, Context context) {
		return context.getResources().getDimensionPixelSize(resId);
	}

}
