/*
 * Shows a guide prompt on the inherited AlertDialog that neither the back key nor an outside touch
 * can close. Its confirm button notifies OnKnowListener, saves the checkbox state as a preference
 * and then dismisses. The layout is installed inside showDialog, so the checkbox and button exist
 * only after that call.
 */
package com.syvarix.project.a3ewordandroid.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.syvarix.project.R;
import com.syvarix.project.utils.PreferencesUtils;

public class LearnLeadDialog extends BaseAlertDialog {

    private Context context;
    private CheckBox checkBox;
    private Button confirmButton;
    private OnKnowListener listener;

    public LearnLeadDialog(Context context) {
        init(context);
        this.context = context;
    }

    /**
     * cancel() runs before dismiss(), so any cancel listener set on the dialog fires too.
     */
    public void close() {
        dialog.cancel();
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void showDialog() {
        dialog.show();
        // With cancelling disabled, the confirm button is the only control here that closes the
        // prompt.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        setupWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.learn_lead_layout);

        checkBox = window.findViewById(R.id.iv_check);
        confirmButton = window.findViewById(R.id.yes_i_do);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the preference is written. The boolean saved under
                // "IKnow" is the checkbox state at the moment of the tap. The dialog is then
                // dismissed.
                listener.onKnow();
                PreferencesUtils.putBoolean("IKnow", checkBox.isChecked());
                dialog.dismiss();
            }
        });
    }

    public void setListener(OnKnowListener listener) {
        this.listener = listener;
    }

    public interface OnKnowListener {
        void onKnow();
    }
}
