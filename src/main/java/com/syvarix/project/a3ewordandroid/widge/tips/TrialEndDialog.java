/*
 * Shows a dialog with the days remaining and current and struck-through original prices from
 * WordUseStatus. Buy and try taps dismiss it and are passed to TrialEndDialogListener, while
 * cancelling finishes the host WordActivity. All views are found and filled inside showDialog, so
 * the listener must be set before any tap.
 */
package com.syvarix.project.a3ewordandroid.widge.tips;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.activity.WordActivity;
import com.syvarix.project.a3ewordandroid.word.pay.bean.WordUseStatus;
import com.syvarix.project.a3ewordandroid.widge.dialog.BaseAlertDialog;

public class TrialEndDialog extends BaseAlertDialog {

    private Button tryButton;
    private RelativeLayout buyLayout;
    private TrialEndDialogListener listener;
    private TextView daysText;
    private WordUseStatus status;
    private Context context3;
    /**
     * The context must be a WordActivity, because the cancel listener casts it in order to finish
     * it.
     */
    public TrialEndDialog(Context context, WordUseStatus status) {
        init(context);
        this.context3 = context;
        this.status = status;
    }

    public void dismissDialog() {
        // cancel runs the cancel listener set in showDialog, so once the dialog is shown this also
        // finishes the host activity.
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
                ((WordActivity) context3).finish();
            }
        });
        setupWindow();
        // Clearing the alternate-focus flag lets the window work with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.shpping_tips_second_layout);
        daysText = window.findViewById(R.id.tv_days);
        tryButton = window.findViewById(R.id.btn_try);
        buyLayout = window.findViewById(R.id.tv_buy);
        // The price labels are filled once here and are not kept in fields.
        TextView currentPriceText = window.findViewById(R.id.tv_price_current);
        TextView originPriceText = window.findViewById(R.id.tv_price_orgin);
        // setFlags replaces the paint's flags with strike-through only, which crosses out the
        // original price.
        originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        currentPriceText.setText("￥" + status.getCurrentPrice());
        originPriceText.setText("(" + status.getOriginPrice() + ")");
        daysText.setText("还有" + status.getDays() + "天使用截止");
        buyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses dismiss rather than cancel, so choosing an option does not finish the
                // activity.
                dialog.dismiss();
                listener.onBuyClicked();
            }
        });
        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onTryClicked();
            }
        });
    }

    public void setListener(TrialEndDialogListener listener) {
        this.listener = listener;
    }

    public interface TrialEndDialogListener {
        void onTryClicked();
        void onBuyClicked();
    }
}
