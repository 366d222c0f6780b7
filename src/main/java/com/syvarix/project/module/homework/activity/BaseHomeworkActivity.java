/*
 * Base for homework screens: a full-screen window with a transparent status bar, a title text
 * filled from the subclass's provideTitle, and a back image that finishes the activity.
 */
package com.syvarix.project.module.homework.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.StatusBarUtils;

public abstract class BaseHomeworkActivity extends BaseActivity {

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setTransparentStatusBar(this);
    }

    @BindView(R.id.title_text)
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // titleText is read after super.onCreate, so provideTitle runs only then; a subclass that
        // sets fields used by provideTitle must do so before calling super.
        titleText.setText(provideTitle());
    }

    public abstract String provideTitle();

    @OnClick(R.id.back_img)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_img) {
            finish();
        }
    }
}
