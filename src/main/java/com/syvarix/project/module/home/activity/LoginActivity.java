/*
 * Login screen that shows each login method as a page of a ViewPager, built from the login_way
 * string array. The back arrow is shown only when the "isVisitor" preference is true, and it just
 * finishes this screen. The hardware back key instead finishes every activity tracked by the
 * application's activity manager.
 */
package com.syvarix.project.module.home.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.adapter.LoginPagerAdapter;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.annotation.FieldBinding;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_back)
    ImageView loginBack;


    @BindView(R.id.pager_tab)
    TabLayout pagerTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @FieldBinding(value = R.id.login_user_ed)
    private EditText userEdit;
    @FieldBinding(value = R.id.login_pwd_ed)
    private EditText pwdEdit;
    @FieldBinding(value = R.id.login_check)
    private CheckBox loginCheck;
    private boolean isVisitor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the preference was never stored, which hides the arrow; INVISIBLE
        // keeps its space in the layout.
        isVisitor = PreferencesUtils.getBoolean("isVisitor", false);
        if (isVisitor) {
            loginBack.setVisibility(View.VISIBLE);
        } else {
            loginBack.setVisibility(View.INVISIBLE);
        }
        String[] loginWayList = getResources().getStringArray(R.array.login_way);

        // The adapter receives the fragment manager and the login-way strings, and page 0 is shown
        // first.
        viewPager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager(), loginWayList));
        viewPager.setCurrentItem(0);
    }


    @Override
    protected void setFullScreen() {
        // The status bar is hidden both by the full-screen window flag and by StatusBarUtils.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /*****隐藏状态栏******/
        StatusBarUtils.hideStatusBar(this);
    }

    @OnClick(R.id.login_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every tracked activity is finished first and super still handles the key, so
            // pressing back here does not return to an earlier screen.
            SampleApplicationLike.getInstance().getActivityManager().finishAll();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
