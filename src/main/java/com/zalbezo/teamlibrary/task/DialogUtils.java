/*
 * Builds dialogs for an Activity: either a plain untitled dialog that wraps a given view across
 * the full width, or a ProgressDialog with a message that a touch outside never dismisses.
 */
package com.zalbezo.teamlibrary.task;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class DialogUtils {

	/**
	 * A dialog showing the given view, placed at gravity across the full width.
	 */
	public static Dialog createDialog(Activity activity, View contentView, int gravity, boolean cancelable) {
		Dialog dialog = new Dialog(activity);
		// The title must be dropped before setContentView, because Android refuses window features
		// once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView);
		dialog.setCancelable(cancelable);
		Window window = dialog.getWindow();
		window.setGravity(gravity);
		// Full width and wrapped height are set on the window after the content; for example,
		// Gravity.BOTTOM gives a sheet along the bottom edge of the screen.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	/**
	 * Gives a progress dialog that the back key cannot cancel; createProgressDialog(activity,
	 * message) is the cancelable form.
	 */
	public static Dialog createDialog(Activity activity, String message) {
		return createProgressDialog(activity, message, false);
	}

	public static Dialog createProgressDialog(Activity activity, String message) {
		return createProgressDialog(activity, message, true);
	}

	/**
	 * @param cancelable whether the back key cancels the dialog
	 */
	public static Dialog createProgressDialog(Activity activity, String message, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		// Fixed to false whatever cancelable says, so a touch outside never cancels, even when the
		// back key may.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
