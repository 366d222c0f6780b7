/*
 * Asks the user to pick one of two identities in a radio group and reports the choice through
 * IdentifyListener. The setters return this so they can be chained after construction. initView
 * reads only the title and confirm labels, and only values set before onCreate runs, which is when
 * the dialog is first shown. Every click on the confirm button ends with the dialog dismissed,
 * whether or not a listener is present.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvarix.project.R;

/**
 * description: 身份确认弹窗
 */
public class IdentifyDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private TextView titleText;
    private TextView confirmBtn;
    private TextView cancelText;
    private RadioGroup identityGroup;

    private String titleLabel;
    private String messageText;
    private String confirmLabel;
    private String cancelLabel;

    private IdentifyListener listener;

    public IdentifyDialog(Context context) {
        super(context);
        this.context = context;
    }

    public IdentifyDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.context = context;
        messageText = message;
    }

    public IdentifyDialog(Context context, int themeResId, String message, IdentifyListener listener) {
        super(context, themeResId);
        this.context = context;
        messageText = message;
        this.listener = listener;
    }

    protected IdentifyDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public IdentifyDialog setTitleText(String title) {
        titleLabel = title;
        return this;
    }

    public IdentifyDialog setMessageText(String message) {
        messageText = message;
        return this;
    }

    public IdentifyDialog setConfirmLabel(String confirm) {
        confirmLabel = confirm;
        return this;
    }

    public IdentifyDialog setCancelLabel(String cancel) {
        cancelLabel = cancel;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_identify_layout);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        identityGroup = findViewById(R.id.rg_identfy);
        titleText = findViewById(R.id.whether_title_tv);
        confirmBtn = findViewById(R.id.whether_confirm_btn);
        confirmBtn.setOnClickListener(this);

        // A null or empty label keeps the text defined in the layout.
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
            case R.id.whether_confirm_btn:
                if (listener != null) {
                    // The identity code is 0 when the teacher button is checked and 1 otherwise.
                    // That includes the case where nothing is checked, since
                    // getCheckedRadioButtonId then returns -1, which does not match.
                    int id = identityGroup.getCheckedRadioButtonId() == R.id.rb_teacher ? 0 : 1;
                    // The confirm flag is always true from this path.
                    listener.onConfirm(this, true, id);
                    dismiss();
                }
                break;
            default:
                break;
        }
        // Runs after every click, so the dialog closes even without a listener.
        dismiss();
    }

    public interface IdentifyListener {

        void onConfirm(Dialog dialog, boolean confirm, int identity);
    }
}
