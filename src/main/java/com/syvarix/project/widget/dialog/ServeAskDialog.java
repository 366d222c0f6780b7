/*
 * Shows a yes/no prompt that can only be left through its buttons, because touching outside and
 * pressing back are both disabled. Each button forwards to the ServeAskListener given to
 * setListener, and the dialog never dismisses itself. setListener must therefore be called before
 * either button can be tapped, and the listener is responsible for closing the dialog.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.syvarix.project.R;

/**
 * 服务询问弹框
 */
public class ServeAskDialog extends Dialog {

    private ServeAskListener listener = null;
    public interface ServeAskListener {
        void onNo();
        void onYes();
    }

    public ServeAskDialog(Context context) {
        // The one-argument form defaults to the ActionSheetDialogStyle theme.
        this(context, R.style.ActionSheetDialogStyle);
    }

    public ServeAskDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.ceteng_dialog_serve_ask);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // These lookups work only because setContentView has already run on the line above.
        TextView noButton = findViewById(R.id.btn_no);
        TextView yesButton = findViewById(R.id.btn_yes);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNo();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYes();
            }
        });
    }

    public void setListener(ServeAskListener listener) {
        this.listener = listener;
    }
}
