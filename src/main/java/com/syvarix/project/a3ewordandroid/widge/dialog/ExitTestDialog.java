/*
 * Shows an exit-confirmation prompt on the AlertDialog inherited from BaseAlertDialog. The
 * constructor only builds the dialog. showDialog displays it, applies the base window setup,
 * installs exit_test_layout and wires its three controls. The back icon and the cancel button only
 * dismiss. The confirm button dismisses and then calls OnConfirmListener, so setListener must come
 * before the user can confirm.
 */
package com.syvarix.project.a3ewordandroid.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.syvarix.project.R;

public class ExitTestDialog extends BaseAlertDialog {

    private Context context;
    private ImageView backButton;
    private Button confirmButton, cancelButton;
    private OnConfirmListener listener;

    public ExitTestDialog(Context context) {
        init(context);
        this.context = context;
    }

    public void close() {
        // Cancelling before dismissing lets any cancel listener registered on the dialog run as
        // well.
        dialog.cancel();
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void showDialog() {
        // Order matters: show() must come before setupWindow and setContentView, which act on the
        // window of a displayed dialog.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        setupWindow();

        // Removing FLAG_ALT_FOCUSABLE_IM restores the window's default relationship with the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.exit_test_layout);

        // Views are looked up again on each showDialog call, because setContentView replaces the
        // window's content every time.
        backButton = window.findViewById(R.id.iv_back);
        confirmButton = window.findViewById(R.id.join_dlg_yes);
        cancelButton = window.findViewById(R.id.join_dlg_no);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt is dismissed before the listener runs, so the listener acts with the
                // dialog already gone.
                dialog.dismiss();
                listener.onConfirm();
            }
        });
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        /**
         * 确定退出
         */
        void onConfirm();
    }
}
