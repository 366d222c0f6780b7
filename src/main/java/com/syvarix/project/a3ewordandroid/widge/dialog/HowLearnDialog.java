/*
 * Shows the how-to-learn layout in a dialog the back key can't close. Tapping the back icon only
 * calls OnBackListener.onBack, so closing is left to the listener, and setListener must be called
 * before that tap.
 */
package com.syvarix.project.a3ewordandroid.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.syvarix.project.R;

public class HowLearnDialog extends Dialog {

    private OnBackListener listener;

    /**
     * Sets no layout, so with this constructor the back icon is never wired.
     */
    public HowLearnDialog(@NonNull Context context) {
        super(context);
    }

    public HowLearnDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.dialog_how_learn);
        setCancelable(false);
        ImageView backBtn = findViewById(R.id.iv_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack();
            }
        });
    }

    public void setListener(OnBackListener listener) {
        this.listener = listener;
    }

    public interface OnBackListener {
        void onBack();
    }
}
