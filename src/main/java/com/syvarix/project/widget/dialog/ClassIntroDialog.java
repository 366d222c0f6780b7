/*
 * Shows a class introduction either as read-only text or in a text field that starts locked and
 * can be unlocked and saved. Views are built in onCreate, so mode and intro have to come through
 * the five-argument constructor; the one-argument constructor leaves mode 0 and intro null. In
 * edit mode the edit button checks editPermission, then either shows a toast or unlocks the field.
 * The save button hands the current text to SaveListener and then dismisses the dialog.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.utils.ToastUtils;

/**
 * description: 班级简介弹窗
 */
public class ClassIntroDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView titleText;
    private EditText contentEdit;
    private LinearLayout bottomLayout;

    /**
     * initView treats any value other than 0 as editable.
     */
    private int mode = 0;//当前模式，0为仅查看，1为可编辑
    private int editPermission = 0;//是否允许编辑，0为不允许,默认为不允许
    private String intro;
    private SaveListener listener;

    public ClassIntroDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ClassIntroDialog(Context context, int themeResId, String intro, int mode,SaveListener listener) {
        super(context, themeResId);
        this.context = context;
        this.intro = intro;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_intro_layout);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        bottomLayout = findViewById(R.id.bottom_layout);
        titleText = findViewById(R.id.content_tv);
        contentEdit = findViewById(R.id.content_ed);

        findViewById(R.id.edit_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        findViewById(R.id.close_image).setOnClickListener(this);

        // In view mode the bottom bar keeps whatever visibility the layout gives it; only edit
        // mode sets it visible explicitly.
        if (mode == 0) {
            titleText.setText(intro);
            contentEdit.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            contentEdit.setVisibility(View.VISIBLE);
            contentEdit.setText(intro);
            // The field starts non-focusable, so it cannot be typed into until the edit button
            // unlocks it.
            contentEdit.setFocusable(false);
            titleText.setVisibility(View.GONE);
        }
    }

    public void setEditMode(int edit) {
        this.editPermission = edit;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_btn:
                // Any non-zero value set through setEditMode allows editing; it must be set before
                // the edit button is tapped to take effect.
                if (editPermission == 0) {
                    ToastUtils.show(getContext(), "示例口语班级不允许修改班级简介");
                } else {
                    // setFocusable alone does not allow focus from a touch, so
                    // focusableInTouchMode is set too. The cursor is then placed after the last
                    // character, e.g. at index 5 for a 5-character text.
                    contentEdit.setFocusable(true);
                    contentEdit.setFocusableInTouchMode(true);
                    contentEdit.requestFocus();
                    contentEdit.setSelection(contentEdit.getText().toString().length());
                }
                break;
            case R.id.save_btn:
                // Save closes the dialog even with no listener, in which case the edited text is
                // dropped.
                if (listener != null) {
                    listener.onSave(contentEdit.getText().toString());
                }
                dismiss();
                break;
            case R.id.close_image:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface SaveListener {
        void onSave(String data);
    }

}
