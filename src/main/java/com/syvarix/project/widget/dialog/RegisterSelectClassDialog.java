/*
 * Presents twelve choices split across two radio groups that act as one exclusive group, and
 * reports the chosen number from 1 to 12 through a callback. The check listeners keep selectedType
 * in step with the checked button and clear the other group whenever one group gains a check.
 * Cancel and confirm invoke the callback, which receives the dialog instance, but they do not
 * dismiss the dialog themselves.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.syvarix.project.R;

public class RegisterSelectClassDialog extends Dialog implements View.OnClickListener {

    private RadioGroup leftGroup;
    private RadioGroup rightGroup;
    private ResultCallback callback;
    /**
     * Number of the last checked button: 1 to 6 on the left and 7 to 12 on the right. It stays 0
     * if nothing was ever checked, and confirm then reports 0.
     */
    private int selectedType = 0;


    public RegisterSelectClassDialog(Context context, int themeResId, ResultCallback callback) {
        super(context, themeResId);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_select_class_layout);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        leftGroup = findViewById(R.id.res_left_rg);
        rightGroup = findViewById(R.id.res_right_rg);

        leftGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing the right group fires its listener with -1. That listener skips its own
                // clearing and matches no case, so selectedType is untouched before this switch
                // sets the left value. For example, with res_rb_8 checked on the right, tapping
                // res_rb_3 clears the right group and leaves selectedType at 3.
                if (checkedId != -1 && rightGroup.getCheckedRadioButtonId() > 0) {
                    rightGroup.clearCheck();
                }
                // An id of -1 (a cleared group) matches no case, so a clear never resets
                // selectedType.
                switch (checkedId) {
                    case R.id.res_rb_1:
                        selectedType = 1;
                        break;
                    case R.id.res_rb_2:
                        selectedType = 2;
                        break;
                    case R.id.res_rb_3:
                        selectedType = 3;
                        break;
                    case R.id.res_rb_4:
                        selectedType = 4;
                        break;
                    case R.id.res_rb_5:
                        selectedType = 5;
                        break;
                    case R.id.res_rb_6:
                        selectedType = 6;
                        break;
                }
            }
        });

        rightGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != -1 && leftGroup.getCheckedRadioButtonId() > 0) {
                    leftGroup.clearCheck();
                }
                switch (checkedId) {
                    case R.id.res_rb_7:
                        selectedType = 7;
                        break;
                    case R.id.res_rb_8:
                        selectedType = 8;
                        break;
                    case R.id.res_rb_9:
                        selectedType = 9;
                        break;
                    case R.id.res_rb_10:
                        selectedType = 10;
                        break;
                    case R.id.res_rb_11:
                        selectedType = 11;
                        break;
                    case R.id.res_rb_12:
                        selectedType = 12;
                        break;
                }
            }
        });

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (callback != null) {
                    // Cancel always reports 0, whatever the current choice is.
                    callback.onResult(this, false, 0);
                }
                break;
            case R.id.confirm:
                if (callback != null) {
                    callback.onResult(this, true, selectedType);
                }
                break;
        }
    }

    public interface ResultCallback {
        void onResult(Dialog dialog, boolean isAgree, int type);
    }
}
