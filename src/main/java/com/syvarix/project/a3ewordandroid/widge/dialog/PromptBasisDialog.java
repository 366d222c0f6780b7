/*
 * Shows a progress summary for a word task built from two counts, unlearned and learned. One text
 * view gets their total, and another gets a sentence with each count in its own color. The back
 * icon dismisses the dialog. The continue button only calls OnContinueListener and leaves
 * dismissal to it, so setListener must be called before the user continues.
 */
package com.syvarix.project.a3ewordandroid.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.project.R;

public class PromptBasisDialog extends Dialog implements View.OnClickListener {

    private OnContinueListener listener;

    public PromptBasisDialog(@NonNull Context context) {
        super(context);
    }

    public PromptBasisDialog(@NonNull Context context, int themeResId, int unlearnNum, int learnedNum) {
        super(context, themeResId);
        setContentView(R.layout.dialog_prompt_basis);

        TextView tv1 = findViewById(R.id.tv_1);
        TextView tv2 = findViewById(R.id.tv_2);
        TextView tv3 = findViewById(R.id.tv_3);
        ImageView backBtn = findViewById(R.id.iv_back);
        Button continueBtn = findViewById(R.id.btn_continue);

        backBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContinue();
            }
        });

        // The total is unlearnNum + learnedNum; for example, 12 unlearned and 8 learned shows 20.
        tv1.setText("本次任务一共有"+(unlearnNum+learnedNum)+"个单词");
        StringBuffer sb = new StringBuffer();
        // Font tags color the learned count #ff6b00 and the unlearned count #3f51b5. Html.fromHtml
        // turns these tags into styled spans for tv2.
        sb.append("您已经学习<font color = '#ff6b00'>")
                .append(learnedNum).append("</font>个单词，还有")
                .append("<font color = '#3f51b5'>")
                .append(unlearnNum).append("</font>个单词未学习");
        tv2.setText(Html.fromHtml(sb.toString()));

    }

    public void setListener(OnContinueListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Used by the back icon; it closes the dialog without notifying the listener.
        dismiss();
    }

    public interface OnContinueListener {
        void onContinue();
    }
}
