/*
 * Collects a message in a text field and reports it through PostListener, with a flag telling
 * whether the user confirmed or closed. Title and confirm labels have to be set before the dialog
 * is first shown, since onCreate applies them then. Neither button dismisses the dialog itself.
 * The listener receives the dialog and decides whether to close it.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvarix.project.R;

/**
 * description: 发送留言弹窗
 */
public class PostMessageDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private TextView titleText;
    private TextView confirmBtn;
    private EditText contentEdit;

    private String titleLabel;
    private String confirmLabel;

    private PostListener listener;

    public PostMessageDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PostMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public PostMessageDialog(Context context, int themeResId, PostListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    protected PostMessageDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public PostMessageDialog setTitleText(String title) {
        this.titleLabel = title;
        return this;
    }

    public PostMessageDialog setConfirmLabel(String confirm) {
        this.confirmLabel = confirm;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_message_layout);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentEdit = findViewById(R.id.post_msg_content_ed);
        titleText = findViewById(R.id.post_msg_title_tv);
        confirmBtn = findViewById(R.id.post_msg_confirm_btn);
        confirmBtn.setOnClickListener(this);

        findViewById(R.id.close_image).setOnClickListener(this);

        // A null or empty label leaves the layout's default text.
        if (!TextUtils.isEmpty(confirmLabel)) {
            confirmBtn.setText(confirmLabel);
        }
        if (!TextUtils.isEmpty(titleLabel)) {
            titleText.setText(titleLabel);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.post_msg_confirm_btn:
                if (listener != null) {
                    // The flag is true for the confirm button and false for the close icon. Both
                    // pass the current text, so closing still reports what was typed.
                    listener.onPost(this, true, contentEdit.getText().toString());
                }
                break;
            case R.id.close_image:

                // With no listener the close icon has no effect, and outside touches are disabled
                // too.
                if (listener != null) {
                    listener.onPost(this, false, contentEdit.getText().toString());
                }
                break;
        }
    }

    public interface PostListener {

        void onPost(Dialog dialog, boolean post, String msgContent);
    }

}
