/*
 * Declares a dialog that, when created, inflates the des_more layout and turns off dismissal by
 * touches outside the window. Two public constructors pass straight through to Dialog; a protected
 * one also stores the cancel flag, cancel listener and context it receives. Two text views and a
 * cancel click hook are declared for ButterKnife binding.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;

/**
 * 更多释义
 */
public class DesMoreDialog extends Dialog {


    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_all_des)
    TextView tvAllDes;

    private boolean cancelable;
    private DialogInterface.OnCancelListener cancelListener;
    private Context context;

    public DesMoreDialog(@NonNull Context context) {
        super(context);
    }

    public DesMoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor fills the three stored fields; the other two leave them at false and
     * null.
     */
    protected DesMoreDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.cancelListener = cancelListener;
        this.cancelable = cancelable;
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.des_more);
        // Set in onCreate after the layout, so the dialog cannot be closed by tapping outside it;
        // the back key is not affected by this call.
        setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
    }
}
