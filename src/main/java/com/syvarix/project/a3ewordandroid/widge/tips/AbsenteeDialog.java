/*
 * Shows a dialog filled from a WordUseStatus: the days remaining, yesterday's missed-word count,
 * the daily average of other learners, and current and struck-through original prices. Send, buy
 * and try taps go to AbsenteeDialogListener. Views are looked up and filled only inside
 * showDialog, and setListener must be called before the user taps. Cancelling the dialog finishes
 * the host activity, while the buy and try options only dismiss it.
 */
package com.syvarix.project.a3ewordandroid.widge.tips;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.activity.WordActivity;
import com.syvarix.project.a3ewordandroid.word.pay.bean.WordUseStatus;
import com.syvarix.project.a3ewordandroid.widge.dialog.BaseAlertDialog;

public class AbsenteeDialog extends BaseAlertDialog {

    private LinearLayout tryLayout;
    private RelativeLayout buyLayout;
    private EditText inputText;
    private Button sendButton;
    private TextView daysText, recentWordsText, averageText, currentPriceText, originPriceText;
    private AbsenteeDialogListener listener;
    private WordUseStatus status;
    private Context context2;

    /**
     * The context must be a WordActivity, because cancelling the dialog casts it in order to
     * finish that activity.
     */
    public AbsenteeDialog(Context context, WordUseStatus status) {
        init(context);
        this.context2 = context;
        this.status = status;
    }

    /**
     * cancel runs the cancel listener set in showDialog, so once the dialog is shown this also
     * finishes the host activity; dismiss alone would not.
     */
    public void dismissDialog() {
        dialog.cancel();
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void showDialog() {
        dialog.show();
        // Outside touches cannot cancel the dialog, so only a back press or dismissDialog reaches
        // the cancel listener that finishes the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ((WordActivity) context2).finish();
            }
        });
        setupWindow();
        // Clearing this flag lets the window work with the soft keyboard, which the message field
        // needs.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.absentee_layout);
        tryLayout = window.findViewById(R.id.ll_try);
        buyLayout = window.findViewById(R.id.tv_buy);
        inputText = window.findViewById(R.id.et_text);
        sendButton = window.findViewById(R.id.btn_send);
        daysText = window.findViewById(R.id.tv_days);
        daysText.setText("还有" + status.getDays() + "天使用截止");
        recentWordsText = window.findViewById(R.id.tv_text_1);
        averageText = window.findViewById(R.id.tv_text_2);
        originPriceText = window.findViewById(R.id.tv_price_orgin);
        originPriceText = window.findViewById(R.id.tv_price_orgin);
        currentPriceText = window.findViewById(R.id.tv_price_current);
        // setFlags replaces the paint's whole flag set with strike-through only, which crosses out
        // the original price.
        originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        currentPriceText.setText("￥" + status.getCurrentPrice());
        originPriceText.setText("(" + status.getOriginPrice() + ")");
        // The numbers are wrapped in font and big tags, so Html.fromHtml renders them larger and
        // in the highlight color.
        recentWordsText.setText(Html.fromHtml("昨天你落下了<font color='#158ed2'><big>" + status.getMyAverageCount() + "</big></font>个单词哦"));
        averageText.setText(Html.fromHtml("平均每个同学每天学习或者复习<font color='#158ed2'><big>" + status.getOtherAverageCount() + "</big></font>个单词"));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputContent = inputText.getText().toString();
                // Empty input is ignored. After a send the field is cleared for the next message,
                // and the dialog stays open.
                if(TextUtils.isEmpty(inputContent)) {
                    return;
                }
                listener.onSend(inputContent);
                inputText.setText("");
            }
        });
        buyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses dismiss, not cancel, so the host activity is not finished when the user
                // picks an option.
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

    public void setListener(AbsenteeDialogListener listener) {
        this.listener = listener;
    }

    public interface AbsenteeDialogListener {
        void onTryClicked();
        void onSend(String content);
        void onBuyClicked();
    }
}
