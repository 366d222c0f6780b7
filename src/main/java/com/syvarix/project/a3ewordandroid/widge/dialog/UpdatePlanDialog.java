/*
 * Shows a plan-update confirmation on the AlertDialog inherited from BaseAlertDialog. showDialog
 * displays the dialog, applies the base window flags, sets updata_plan_layout and attaches the
 * click handlers. The back icon and the cancel button close it silently. The confirm button closes
 * it and then calls OnConfirmListener, so setListener must be called before the user confirms.
 */
package com.syvarix.project.a3ewordandroid.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.syvarix.project.R;

public class UpdatePlanDialog extends BaseAlertDialog {

    private Context context;
    private ImageView backButton;
    private Button confirmButton, cancelButton;
    private OnConfirmListener listener;

    public UpdatePlanDialog(Context context) {
        init(context);
        this.context = context;
    }

    public void close() {
        // cancel() is called before dismiss(), so any cancel listener on the dialog is notified as
        // well.
        dialog.cancel();
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void showDialog() {
        dialog.show();
        // Touching outside closes the dialog without notifying the listener.
        dialog.setCanceledOnTouchOutside(true);
        setupWindow();

        // Clearing FLAG_ALT_FOCUSABLE_IM restores the window's default soft-keyboard behaviour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.updata_plan_layout);

        // These views exist only after setContentView above, and they are found again on each
        // showDialog call.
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
                // The prompt closes before onConfirm runs.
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
         * 确定更新
         */
        void onConfirm();
    }
}
