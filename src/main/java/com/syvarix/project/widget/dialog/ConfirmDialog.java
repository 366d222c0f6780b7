/*
 * A yes/no dialog with a message, an optional title and optional button labels, which reports the
 * user's choice through a callback. The fluent setters only store text. onCreate, which runs when
 * the dialog is first shown, inflates the layout and copies the stored text into the views, so the
 * setters must be called before show. Every click on cancel, confirm or the close image ends in
 * dismiss.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView contentView;
    private TextView titleView;
    private ConfirmCallback callback;
    private String message;
    private String confirmText;
    private String cancelText;
    private String titleText;
    private Context context;

    public ConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }


    public ConfirmDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.context = context;
        this.message = message;
    }

    public ConfirmDialog(Context context, int themeResId, String message, ConfirmCallback callback) {
        super(context, themeResId);
        this.context = context;
        this.message = message;
        this.callback = callback;
    }

    protected ConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Returns this so calls can be chained; the other setters work the same way.
     */
    public ConfirmDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public ConfirmDialog setMessageText(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whether_layout);
        // Outside touches are ignored, so the dialog closes only through its three clickable views
        // or the back key.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        contentView = findViewById(R.id.whether_content_tv);
        titleView = findViewById(R.id.whether_title_tv);
        confirmButton = findViewById(R.id.whether_confirm_btn);
        confirmButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.whether_cancel_btn);
        cancelButton.setOnClickListener(this);
        findViewById(R.id.close_image).setOnClickListener(this);


        // The message is applied unconditionally. The title and button labels below replace the
        // layout's own text only when non-empty.
        contentView.setText(message);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }


    @Override
    public void onClick(View v) {
        // The close image matches no case, so it dismisses without invoking the callback. When a
        // callback is set, it runs before dismiss, with false for cancel and true for confirm.
        switch (v.getId()) {
            case R.id.whether_cancel_btn:
                if (callback != null) {
                    callback.onChoice(this, false);
                }

                break;
            case R.id.whether_confirm_btn:
                if (callback != null) {
                    callback.onChoice(this, true);
                }
                break;

        }
        this.dismiss();
    }

    public interface ConfirmCallback {
        void onChoice(Dialog dialog, boolean isConfirm);
    }
}
