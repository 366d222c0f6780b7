/*
 * A prompt whose single action forwards to SetPasswordListener; tapping outside closes it. Only
 * the themed constructor sets the layout and wires the action. The listener is read at tap time,
 * so setListener must be called before the user taps. The dialog does not dismiss itself on that
 * tap.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;

/**
 * description: 设置密码提示弹窗
 */
public class SetPasswordDialog extends Dialog {

    private SetPasswordListener listener;

    public SetPasswordDialog(Context context) {
        super(context);
    }

    public SetPasswordDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.set_pwd_dialog);

        TextView tvSetPwd = findViewById(R.id.tv_set_pwd);
        tvSetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSetPassword();
            }
        });

        setCanceledOnTouchOutside(true);
    }

    public void setListener(SetPasswordListener listener) {
        this.listener = listener;
    }

    public interface SetPasswordListener {

        // 设置密码
        void onSetPassword();
    }
}
