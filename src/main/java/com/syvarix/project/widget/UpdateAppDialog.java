/*
 * Shows a full-screen prompt with a transparent window background that offers an app update with a
 * version title and notes, then tracks download progress. Callers show it with showUpdate,
 * register an OnUpdateClickListener and feed percentages through updateProgress. The update button
 * calls the listener, locks itself and reveals the progress bar; a value of 100 unlocks it. A flag
 * of 0 makes the prompt impossible to dismiss.
 */
package com.syvarix.project.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;

public class UpdateAppDialog extends Dialog {
    @BindView(R.id.bottom_progress)
    ProgressBar bottomProgress;
    @BindView(R.id.progress_text)
    TextView progressText;

    private BaseActivity activity;

    private OnUpdateClickListener updateListener;
    @BindView(R.id.version_title)
    TextView versionTitle;
    @BindView(R.id.content_title)
    TextView contentTitle;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.kiki_image)
    ImageView kikiImage;
    @BindView(R.id.close_image)
    ImageView closeImage;
    @BindView(R.id.version_content)
    TextView versionContent;
    @BindView(R.id.update_button)
    TextView updateButton;

    public UpdateAppDialog(BaseActivity activity) {
        super(activity, R.style.CommentStyle);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_update_app);
        // Views exist only after setContentView, so binding must follow it. This runs once, on the
        // first show.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showUpdate(String title, String content, int flag) {
        // show runs onCreate the first time, which binds the views. Setting the text before show
        // would reach unbound fields.
        show();
        versionTitle.setText(title);
        versionContent.setText(content);

        // Flag 0 hides the close icon and blocks back and outside dismissal. Other flags change
        // nothing, so a mandatory state set by an earlier call stays.
        if (flag == 0) {
            closeImage.setVisibility(View.INVISIBLE);
            setCancelable(false);
        }
    }

    @OnClick({R.id.update_button, R.id.close_image})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.update_button) {
            // Without a listener the tap does nothing, leaving the button enabled and the progress
            // hidden.
            if (updateListener != null) {
                updateListener.onUpdate();
                updateButton.setClickable(false);
                progressText.setVisibility(View.VISIBLE);
                bottomProgress.setVisibility(View.VISIBLE);
            }

        } else if (R.id.close_image == view.getId()) {
            dismiss();
        }
    }

    public void updateProgress(int process) {
        // Only exactly 100 re-enables the button. For example, updateProgress(42) sets the bar to
        // 42 and the text to "42%".
        if (process == 100) {
            updateButton.setClickable(true);
        }

        bottomProgress.setProgress(process);
        progressText.setText(process + "%");
    }

    public void setUpdateListener(OnUpdateClickListener mUpdateListener) {
        this.updateListener = mUpdateListener;
    }

    public interface OnUpdateClickListener {
        void onUpdate();
    }
}
