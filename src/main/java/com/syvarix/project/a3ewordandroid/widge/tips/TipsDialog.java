/*
 * Shows a purchase prompt with current and struck-through original prices from WordUseStatus and
 * pulses the buy area. When the pulse ends, the try option's visibility is set from the mode given
 * at construction. Buy and try taps dismiss the dialog and notify TipsDialogListener, while
 * cancelling finishes the host WordActivity.
 */
package com.syvarix.project.a3ewordandroid.widge.tips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.activity.WordActivity;
import com.syvarix.project.a3ewordandroid.word.pay.bean.WordUseStatus;
import com.syvarix.project.a3ewordandroid.widge.dialog.BaseAlertDialog;

public class TipsDialog extends BaseAlertDialog {

	private LinearLayout tryLayout;
	private RelativeLayout buyLayout;
	private TextView currentPriceText, originPriceText;
	private TipsDialogListener listener;
	/**
	 * Modes 0 and 1 show the try option after the pulse, and -1 hides it while keeping its space.
	 * Any other value leaves the visibility the layout sets.
	 */
	private int mode;
	private Context context4;
	private Button actionButton;

	private WordUseStatus status;
	public TipsDialog(Context context, int mode, WordUseStatus status) {
		init(context);
		this.context4 = context;
		this.mode = mode;
		this.status = status;
	}

	public void dismissDialog() {
		// cancel fires the listener set in showDialog, which finishes the host activity.
		dialog.cancel();
		dialog.dismiss();
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void showDialog() {
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The constructor's context must be a WordActivity, because it is cast here to be
				// finished.
				dialog.dismiss();
				((WordActivity) context4).finish();
			}
		});
		setupWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.shpping_tips_layout);
		tryLayout = window.findViewById(R.id.ll_try);
		buyLayout = window.findViewById(R.id.rl_buy);
		currentPriceText = window.findViewById(R.id.tv_price_current);
		originPriceText = window.findViewById(R.id.tv_price_orgin);
		// setFlags replaces all paint flags with strike-through only, which crosses out the
		// original price.
		originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		currentPriceText.setText("￥" + status.getCurrentPrice());
		originPriceText.setText("(" + status.getOriginPrice() + ")");
		AnimatorSet set = createPulseAnimator(buyLayout);
		set.start();
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if(mode == 0) {
					tryLayout.setVisibility(View.VISIBLE);
				} else if(mode == -1) {
					// INVISIBLE keeps the layout space and also stops the view from receiving
					// taps, so the try listener cannot fire.
					tryLayout.setVisibility(View.INVISIBLE);
				} else if (mode == 1) {
					tryLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		buyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss, unlike cancel, leaves the activity running; the listener must be set
				// beforehand.
				dialog.dismiss();
				listener.onBuyClicked();
			}
		});
		tryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onTryClicked();
			}
		});
	}

	public void setListener(TipsDialogListener listener) {
		this.listener = listener;
	}

	public interface TipsDialogListener {
		void onTryClicked();
		void onBuyClicked();
	}

}
