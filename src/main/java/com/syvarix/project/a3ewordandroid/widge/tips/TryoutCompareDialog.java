/*
 * Shows a comparison dialog that turns the study figures in WordUseStatus into highlighted
 * statements. It shows minutes spent, words learned, efficiency against a 3-minutes-per-word
 * baseline, minutes saved, and projected savings over the words still to learn. Current and
 * struck-through original prices appear alongside. Buy and try taps dismiss the dialog and call
 * TryoutCompareDialogListener, while cancelling finishes the host WordActivity.
 */
package com.syvarix.project.a3ewordandroid.widge.tips;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.activity.WordActivity;
import com.syvarix.project.a3ewordandroid.word.pay.bean.WordUseStatus;
import com.syvarix.project.a3ewordandroid.widge.dialog.BaseAlertDialog;

import java.text.DecimalFormat;

public class TryoutCompareDialog extends BaseAlertDialog {

    private LinearLayout tryLayout;
    private RelativeLayout buyLayout;
    private TextView currentPriceText, originPriceText, efficiencyText, daysText, studyTimeText, wordsText, savedTimeText,
            text5, yearWordsText, savedMinutesText;
    private TryoutCompareDialogListener listener;
    private WordUseStatus status;
    private Context context6;
    /**
     * The context must be a WordActivity, because the cancel listener casts it in order to finish
     * it.
     */
    public TryoutCompareDialog(Context context, WordUseStatus status) {
        init(context);
        this.context6 = context;
        this.status = status;
    }

    public void dismissDialog() {
        // cancel fires the cancel listener set in showDialog, so once the dialog is shown this
        // also finishes the activity.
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
                ((WordActivity) context6).finish();
            }
        });
        setupWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.tryout_compare_layout);
        tryLayout = window.findViewById(R.id.ll_try);
        buyLayout = window.findViewById(R.id.tv_buy);
        daysText = window.findViewById(R.id.tv_days);
        studyTimeText = window.findViewById(R.id.tv_text_1);
        wordsText = window.findViewById(R.id.tv_text_2);
        efficiencyText = window.findViewById(R.id.tv_text_3);
        savedTimeText = window.findViewById(R.id.tv_text_4);
        yearWordsText = window.findViewById(R.id.tv_text_6);
        savedMinutesText = window.findViewById(R.id.tv_text_7);
        currentPriceText = window.findViewById(R.id.tv_price_current);
        originPriceText = window.findViewById(R.id.tv_price_orgin);
        originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        currentPriceText.setText("￥" + status.getCurrentPrice());
        originPriceText.setText("(" + status.getOriginPrice() + ")");
        daysText.setText(Html.fromHtml("还有<font color='#ff6b00'><big>" + status.getDays() + "</big></font>天使用截止"));
        // The status study time is divided by 60 to show it in minutes, the unit used by every
        // later figure.
        studyTimeText.setText(Html.fromHtml("我们花了<font color='#ff6b00'><big>" + (status.getStudyTime() / 60) + "</big></font>分钟时间,"));
        wordsText.setText(Html.fromHtml("学习了<font color='#ff6b00'><big>" + status.getTotalWords() + "</big></font>个单词,"));
        // Minutes per word is rounded to two decimals before use. For example, a study time of
        // 3600 over 30 words gives 2.00, so efficiency is 100 * (3 - 2.0) / 3, or 33 after
        // truncation to int.
        DecimalFormat format = new DecimalFormat("0.00");
        // Percentage gained against a baseline of 3 minutes per word
        int efficiency = (int) (100 * (3 - Double.valueOf(format.format(status.getStudyTime() / 60. / status.getTotalWords()))) / 3);
        efficiencyText. setText(Html.fromHtml("比普通学生提高了<font color='#ff6b00'><big>" + efficiency + "%</big></font>的效率，"));
        // Baseline minutes minus minutes spent: with 30 words and a study time of 3600 this is 90
        // - 60 = 30. The result is negative when study took more than 3 minutes a word.
        long savedMinutes = status.getTotalWords() * 3 - status.getStudyTime() / 60;
        savedTimeText.setText(Html.fromHtml("节约了<font color='#ff6b00'><big>" + savedMinutes + "</big></font>分钟,"));
        yearWordsText.setText(Html.fromHtml("未来1年你需要再学习<font color='#ff6b00'><big>" + status.getTotalWordsCount() + "</big></font>个单词。"));
        // The projected saving is the remaining words times 3 minutes times the efficiency
        // percent, computed in long arithmetic; for 1000 words at 33% that is 990. Math.abs shows
        // the size of the value even when efficiency is negative.
        savedMinutesText.setText(Html.fromHtml("你可以节约<font color='#ff6b00'><big>" + Math.abs(status.getTotalWordsCount() * 3L * efficiency / 100L) + "</big></font>分钟甚至更多。"));
        buyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses dismiss rather than cancel, so the activity stays open; the listener must
                // be set before any tap.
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

    public void setListener(TryoutCompareDialogListener listener) {
        this.listener = listener;
    }

    public interface TryoutCompareDialogListener {
        void onTryClicked();
        void onBuyClicked();
    }

}
