/*
 * Shows a redo-homework confirmation on the inherited AlertDialog. The constructor only creates
 * the dialog, and showDialog shows it, sets up the window, installs remake_homework_layout and
 * wires the controls. The back icon and the cancel button just dismiss. The confirm button
 * dismisses first and then calls OnConfirmListener, which therefore must be set before the user
 * confirms.
 */
package com.syvarix.project.a3ewordandroid.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.syvarix.project.R;

public class RemakeHomeworkDialog extends BaseAlertDialog {

    private Context context;
    private ImageView backButton;
    private Button confirmButton, cancelButton;
    private OnConfirmListener listener;

    public RemakeHomeworkDialog(Context context) {
        init(context);
        this.context = context;
    }

    public void close() {
        // Both cancel() and dismiss() are called, so cancel listeners on the dialog run before it
        // closes.
        dialog.cancel();
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void showDialog() {
        // The dialog is shown before the window is configured, because the window setup and
        // content view are applied to a dialog already on screen.
        dialog.show();
        // An outside touch closes the prompt without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        setupWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.remake_homework_layout);

        // The lookups repeat on each showDialog call, since the content view is replaced every
        // time.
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
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener runs after the prompt has
                // closed.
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
         * 确定重做
         */
        void onConfirm();
    }
}
