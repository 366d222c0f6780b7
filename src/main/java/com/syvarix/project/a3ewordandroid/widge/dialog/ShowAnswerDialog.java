/*
 * Shows an answer string in a non-cancelable dialog pinned to the bottom of the screen. Tapping
 * the hide text dismisses the dialog and then calls OnHideListener.onHide, so setListener must be
 * called first.
 */
package com.syvarix.project.a3ewordandroid.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syvarix.project.R;

public class ShowAnswerDialog extends Dialog implements View.OnClickListener {

    private OnHideListener listener;

    /**
     * Sets no layout, so this constructor shows no answer and wires no hide action.
     */
    public ShowAnswerDialog(@NonNull Context context) {
        super(context);
    }

    public ShowAnswerDialog(@NonNull Context context, int themeResId, String answer) {
        super(context, themeResId);
        setContentView(R.layout.dialog_show_answer);

        TextView hideTV = findViewById(R.id.tv_hide);
        TextView answerTV = findViewById(R.id.tv_answer);

        hideTV.setOnClickListener(this);
        answerTV.setText(answer);
        setCancelable(false);
        Window dialogWindow = getWindow();
        // Gravity.BOTTOM places the dialog at the bottom edge of the screen instead of the default
        // centre.
        dialogWindow.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(OnHideListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is already dismissed when onHide runs.
        dismiss();
        listener.onHide();
    }

    public interface OnHideListener {
        void onHide();
    }
}
