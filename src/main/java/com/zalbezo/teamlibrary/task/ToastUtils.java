/*
 * Shows toasts through one reused static Toast, so a new message replaces the text of the toast
 * already showing instead of queueing another. The shorter overloads supply the application
 * context and LENGTH_SHORT, and the text overloads ignore null or empty text.
 */
package com.zalbezo.teamlibrary.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.zalbezo.teamlibrary.TeamApplication;

@SuppressLint("ShowToast")
public class ToastUtils {
	/**
	 * Created by the first call with that call's context and duration; later calls change only its
	 * text, so the first duration stays for every later toast.
	 */
	private static Toast toast;

	public static void show(CharSequence tip) {
		if (!TextUtils.isEmpty(tip)) {
			ToastUtils.show(TeamApplication.getAppContext(), tip,
					Toast.LENGTH_SHORT);
		}
	}

	public static void show(int tip) {
		ToastUtils.show(TeamApplication.getAppContext(), tip, Toast.LENGTH_SHORT);
	}

	public static void show(Context ctx, CharSequence tip) {
		if (!TextUtils.isEmpty(tip)) {
			ToastUtils.show(ctx, tip, Toast.LENGTH_SHORT);
		}
	}

	public static void show(Context ctx, int tip) {
		ToastUtils.show(ctx, tip, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, int sid, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, sid, duration);
		} else {
			toast.setText(sid);
		}
		toast.show();
	}

	public static void show(Context context, CharSequence tip, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, tip, duration);
		} else {
			toast.setText(tip);
		}
		// Only text toasts are centred here; resource-id toasts keep whatever gravity the shared
		// toast already has.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
