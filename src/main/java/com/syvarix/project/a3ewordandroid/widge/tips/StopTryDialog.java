/*
 * Shows a dialog that offers purchase at a current price next to a struck-through original price,
 * with a try option whose label depends on how many people are still needed. The buy area pulses
 * through the base class's animator, and the try option is made visible when that animation ends.
 * Buy and try taps dismiss the dialog and go to StopTryDialogListener, while cancelling finishes
 * the host WordActivity.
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

public class StopTryDialog extends BaseAlertDialog {

    private Button tryButton;
    private RelativeLayout buyLayout;
    private LinearLayout tryLayout;
    private TextView currentPriceText, originPriceText, retryText;
    private StopTryDialogListener listener;
    /**
     * Must be a WordActivity, because the cancel listener casts it in order to finish it.
     */
    private Context context5;
    private int remainingPeople, pendingCount;
    private WordUseStatus status;
    public StopTryDialog(Context context, WordUseStatus status) {
        init(context);
        this.context5 = context;
        this.pendingCount = pendingCount;
        this.status = status;
        // remainingPeople is 3 minus the status's extend count; for example, an extend of 1 leaves
        // 2. setStatus recomputes it, so the two always change together.
        remainingPeople = 3 - Integer.valueOf(status.getExtend());
    }

    /**
     * Call this before showDialog for the new count to appear, since labels are filled only there.
     */
    public void setStatus(WordUseStatus status) {
        this.status = status;
        remainingPeople = 3 - Integer.valueOf(status.getExtend());
    }

    public void dismissDialog() {
        // cancel triggers the cancel listener set in showDialog, which finishes the host activity;
        // the option taps use dismiss only.
        dialog.cancel();
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void showDialog() {
        dialog.show();
        // Because outside touches are ignored, only back or dismissDialog cancels the dialog and
        // so finishes the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ((WordActivity) context5).finish();
            }
        });
        setupWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.stop_try_layout);
        tryLayout = window.findViewById(R.id.ll_try);
        buyLayout = window.findViewById(R.id.rl_buy);
        currentPriceText = window.findViewById(R.id.tv_price_current);
        originPriceText = window.findViewById(R.id.tv_price_orgin);
        retryText = window.findViewById(R.id.btn_try_1);
        originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        currentPriceText.setText("￥" + status.getCurrentPrice());
        originPriceText.setText("(" + status.getOriginPrice() + ")");
        // When extend is 0 the count is 3 and a fixed retry label shows. Otherwise the remaining
        // count is shown; for example, extend 1 gives 2.
        if(remainingPeople == 3)
            retryText.setText("再用几天");
        else
            retryText.setText("还需" + remainingPeople + "人");
        // The try option is revealed only when the pulse on the buy area ends, so the buy choice
        // is shown first.
        AnimatorSet set = createPulseAnimator(buyLayout);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tryLayout.setVisibility(View.VISIBLE);
            }
        });
        buyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both options use dismiss rather than cancel, so the activity stays open; the
                // listener must already be set.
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

    public void setListener(StopTryDialogListener listener) {
        this.listener = listener;
    }

    public interface StopTryDialogListener {
        void onTryClicked();
        void onBuyClicked();
    }
}
