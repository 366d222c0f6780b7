/*
 * Shared base for the space screens. It shows a full-screen window whose status bar is set up by
 * StatusBarUtils, and writes each subclass's getPageTitle into the bound title view during
 * onCreate.
 */
package com.syvarix.project.module.myspace.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.utils.StatusBarUtils;

public abstract class BaseSpaceActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView titleText;

    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.initStatusBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleText must already be bound once super.onCreate returns. getPageTitle runs here,
        // before any subclass code that follows its own super.onCreate call.
        titleText.setText(getPageTitle());
    }

    protected abstract String getPageTitle();
}
