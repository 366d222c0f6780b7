/*
 * Shows a message by passing it with the context straight to ToastUtils.show.
 */
package com.zalbezo.teamlibrary.util;

import android.content.Context;

import com.zalbezo.teamlibrary.task.ToastUtils;

public class ToastHelper {

	public static void show(Context context, String message) {
		ToastUtils.show(context, message);
	}
}
