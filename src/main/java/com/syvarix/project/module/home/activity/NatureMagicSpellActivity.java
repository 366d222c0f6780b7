/*
 * Hosts two tabs, a MagicFragment and an OnlineCatalogsFragment, in one container, switched by a
 * top RadioGroup that also changes its own background. onCreate shows a project info dialog on the
 * first launch recorded in preferences. It then reuses fragments the FragmentManager kept under
 * their tags, or creates new ones, and adds only the first. onResume re-syncs the shown fragment
 * with the checked radio button and installs the listener, and switchFragment hides the current
 * fragment and adds or shows the target. Video playback is released on pause and may consume the
 * back key.
 */
package com.syvarix.project.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.funlevelreading.fragment.OnlineCatalogsFragment;
import com.syvarix.project.module.phonics.fragment.MagicFragment;
import com.syvarix.project.module.phonics.test.EnglishLevelTestActivity;
import com.syvarix.project.utils.PreferencesUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.grant.PermissionManager;
import com.syvarix.project.widget.dialog.ProjectInfoDialog;

/**
 * 自然拼音魔法秀
 */
public class NatureMagicSpellActivity extends BaseActivity {
    // 默认是true首次进入
    private boolean comeInMagicFirst;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    /**
     * Index 0 is the magic fragment and 1 the catalog fragment; FRAGMENT_TAGS uses the same order.
     */
    private Fragment[] fragments;
    /**
     * Index of the fragment on screen. It starts at 0 because onCreate adds fragments[0] first.
     */
    private int currentIndex;
    private FragmentTransaction fragmentTransaction;
    @BindView(R.id.rg_top)
    RadioGroup rgTop;
    @BindView(R.id.tv_test)
    TextView tvTest;
    private boolean isTestMode;
    /**
     * The tags let onCreate find fragments the FragmentManager restored after recreation, instead
     * of adding duplicates.
     */
    private static final String[] FRAGMENT_TAGS = {"magic", "level"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to true when the key was never stored, so the dialog shows on the
        // first launch and the flag is cleared straight after.
        comeInMagicFirst = PreferencesUtils.getBoolean("ComeInMagicFirst", true);
        if (comeInMagicFirst) {
            showInfoDialog();
            // 进入了一次之后就修改本地进入状态
            PreferencesUtils.putBoolean("ComeInMagicFirst",false);
        }
        Fragment magic = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[0]);
        Fragment level = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[1]);
        fragments = new Fragment[]{magic != null ? magic : new MagicFragment(),
                level != null ? level : new OnlineCatalogsFragment()};
        // Only the first fragment is added up front; switchFragment adds the second on first use.
        if (magic == null) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment,fragments[0],FRAGMENT_TAGS[0]).commit();
        }
    }

    /**
     * Runs on every onResume. It shows the tab that matches the checked radio button, which is a
     * no-op if that tab is already current, then sets the change listener again, replacing the old
     * one.
     */
    private void initTabs() {
        int checkedRadioButtonId = rgTop.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.rb_magic){
            switchFragment(0);
        }else if (checkedRadioButtonId == R.id.rb_level){
            switchFragment(1);
        }
        rgTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.rb_magic:
                        rgTop.setBackgroundResource(R.mipmap.magic_top_magic);
                        switchFragment(0);
                        break;
                    case R.id.rb_level:
                        rgTop.setBackgroundResource(R.mipmap.magic_top_level);
                        switchFragment(1);
                        break;
                }
            }
        });

    }

    /**
     * Does nothing when position is already current. Otherwise one transaction hides the current
     * fragment and shows the target, first adding it under its tag if it is not attached yet, then
     * records the new index. Example: on the first switch from 0 to 1, fragments[1] is added and
     * shown while fragments[0] is hidden.
     */
    private void switchFragment(int position){
        if (currentIndex == position){
            return;
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().
                beginTransaction();
        beginTransaction.hide(fragments[currentIndex]);
        // 判断当前Fragment是否添加,如果没有则在本容器圈添加
        if (!fragments[position].isAdded()){
            beginTransaction.add(R.id.fragment,fragments[position],FRAGMENT_TAGS[position])
                    .show(fragments[position]);
        }else {
            // 当前Fragment显示
            beginTransaction.show(fragments[position]);
        }
        beginTransaction.commit();
        currentIndex = position;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Grant results go straight to PermissionManager; requestCode is not passed on and super
        // is not called.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nature_magic_spell;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTestMode = PreferencesUtils.getBoolean("isTest",false);
        initTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setFullScreen() {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.applyFullScreen(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all JZVideoPlayer playback whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled back, the press ends there and the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 弹出项目说明框
     */
    private void showInfoDialog() {
        ProjectInfoDialog dialog = new ProjectInfoDialog(NatureMagicSpellActivity.this, R.style.ActionSheetDialogStyle);
        dialog.show();
    }

    /**
     * Back finishes the activity, the info button reopens the first-launch dialog, and tv_test
     * starts EnglishLevelTestActivity.
     */
    @OnClick({R.id.nature_spell_back, R.id.btn_project_info, R.id.tv_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nature_spell_back:
                finish();
                break;
            case R.id.btn_project_info:
                showInfoDialog();
                break;
            case R.id.tv_test:
                startActivity(new Intent(NatureMagicSpellActivity.this, EnglishLevelTestActivity.class));
                break;
        }
    }
}
