/*
 * Shows a dialog that either collects a new comment or displays an existing one read-only, fixed
 * by the mode given to the constructor. The constructor inflates the layout, binds the views, then
 * hides the widgets of the other mode, so setContent writes into whichever text view stays
 * visible. A tap on submit checks that the edit box is not empty, hands its text to the registered
 * listener and dismisses. The close image only dismisses.
 */
package com.syvarix.project.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.utils.ToastUtils;

/**
 * 点评dialog：可输入点评，或只读显示教师点评
 */
public class CommentOnDialog extends Dialog {

    /**
     * Only MODE_COMMENT is tested, so any other value, not just MODE_TEACHER, takes the read-only
     * branch.
     */
    public static final int MODE_COMMENT = 0;
    public static final int MODE_TEACHER = 1;

    @BindView(R.id.content_text)
    EditText contentText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.content_text2)
    TextView contentText2;
    @BindView(R.id.submit_text)
    TextView submitText;

    private int mode;

    private OnCommentSubmitListener submitListener;

    public CommentOnDialog(@NonNull Context context, int mode) {
        super(context, R.style.ActionSheetDialogStyle);

        setContentView(R.layout.dialog_comment_on);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; until then the annotated fields are null.
        ButterKnife.bind(this);

        this.mode = mode;
        if (mode == MODE_COMMENT) {
            contentText2.setVisibility(View.GONE);
            titleText.setText("点评");
        }
        else {
            titleText.setText("教师点评");
            contentText.setVisibility(View.GONE);
            // INVISIBLE rather than GONE hides the submit view but keeps its space in the layout.
            submitText.setVisibility(View.INVISIBLE);
        }
    }


    public void setContent(String content) {
        if (mode == MODE_COMMENT) {
            // Turns null into an empty string before it reaches the edit box; the read-only branch
            // passes the value through unchanged.
            contentText.setText(TextUtils.isEmpty(content) ? "" : content);
        }
        else {
            contentText2.setText(content);
        }
    }

    @OnClick({R.id.close_image, R.id.submit_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_image:
                dismiss();
                break;
            case R.id.submit_text:
                // An empty box shows a toast and returns without dismissing, so the user can keep
                // typing and the listener is not called.
                if (TextUtils.isEmpty(contentText.getText().toString())) {
                    ToastUtils.showToast(getContext(), "请输入点评内容，再点确认！！");
                    return;
                }
                // With no listener set, submitting still dismisses and the typed text is dropped.
                if (submitListener != null) {
                    submitListener.onCommentSubmitted(contentText.getText().toString());
                }
                dismiss();
                break;
        }
    }

    /**
     * 设置点评提交监听
     */
    public void setOnCommentSubmitListener(OnCommentSubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * 点评提交点击监听
     */
    public interface OnCommentSubmitListener {
        void onCommentSubmitted(String content);
    }
}
