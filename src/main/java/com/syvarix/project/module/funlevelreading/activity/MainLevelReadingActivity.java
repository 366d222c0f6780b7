/*
 * Hosts two catalog fragments in one container and switches between them with a two-button radio
 * group. The first fragment is created in onCreate, or taken back by tag after a restore, and the
 * second is made lazily by showFragment. The radio listener recolors the old and new buttons,
 * remembers the new id in checkedId and calls showFragment, which hides one fragment and shows or
 * adds the other. onCreate ends by checking the second button, so the listener normally brings the
 * second fragment on screen.
 */
package com.syvarix.project.module.funlevelreading.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.funlevelreading.fragment.OnlineCatalogsFragment;
import com.syvarix.project.utils.StatusBarUtils;

/**
 * 分级阅读主页，通过单选组切换两个在线目录页
 */

public class MainLevelReadingActivity extends BaseActivity {




    /**
     * 单选组件 一级目录选择
     */
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.select_parent)
    LinearLayout selectParent;

    /**
     * firstFragment is added in onCreate. secondFragment is added only on the first switch to the
     * second button. After a restore, whichever were added are taken back by tag instead.
     * Both then share one container and are switched by hide and show.
     */
    private BaseFragment firstFragment;
    private BaseFragment secondFragment;

    private FragmentManager fragmentManager;
    private int checkedId;

    /**
     * Replaces the base screen setup: the fullscreen flag hides the status bar, and the bar is
     * then made transparent.
     */
    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBarTransparent(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_sharing_reading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a restore the fragment manager has already re-added the saved fragments, so they
        // are looked up by tag rather than added a second time.
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            firstFragment = (BaseFragment) fragmentManager.findFragmentByTag("first");
            secondFragment = (BaseFragment) fragmentManager.findFragmentByTag("second");
        }
        // Also covers a restore where no "first" fragment was saved.
        if (firstFragment == null) {
            firstFragment = OnlineCatalogsFragment.newInstance(1);
            fragmentManager.beginTransaction().add(R.id.fragment, firstFragment, "first")
                    .commit();
        }


        // 一级目录选择
        checkedId = radioGroup.getCheckedRadioButtonId();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Returns when the id equals the stored one. Otherwise the previously checked
                // button turns c501400 and the new one white_alpha_1, and only then is the stored
                // id replaced, because the recolor needs the old id. The stored id starts from
                // whatever the layout checks, so the final check in onCreate only switches if that
                // was not radio_button2.
                if (MainLevelReadingActivity.this.checkedId == checkedId) {
                    return;
                }
                ((RadioButton) findViewById(MainLevelReadingActivity.this.checkedId)).setTextColor(MainLevelReadingActivity.this.getResources().getColor(R.color.c501400));
                ((RadioButton) findViewById(checkedId)).setTextColor(MainLevelReadingActivity.this.getResources().getColor(R.color.white_alpha_1));
                MainLevelReadingActivity.this.checkedId = checkedId;
                showFragment(checkedId);
            }
        });
        // 默认选中第二项
        radioGroup.check(R.id.radio_button2);

    }

    /**
     * 根据选中的单选按钮切换显示的目录页
     */
    public void showFragment(int radioButton) {
        // Case radio_button1 hides the second fragment and shows the first. Case radio_button2
        // always hides the first, then adds the second on first use or just shows it afterwards.
        // Each hide, show or add is its own commit.
        switch (radioButton) {
            case R.id.radio_button1:
                // Before the second fragment exists, the first was never hidden, so the first
                // stays visible and nothing changes.
                if (secondFragment == null) {
                    return;
                }
                fragmentManager.beginTransaction().hide(secondFragment)
                        .commit();
                fragmentManager.beginTransaction().show(firstFragment)
                        .commit();
                break;
            case R.id.radio_button2:
                fragmentManager.beginTransaction().hide(firstFragment)
                        .commit();
                if (secondFragment == null) {
                    // Created only on first use. Its "second" tag lets onCreate find it after a
                    // restore.
                    secondFragment = OnlineCatalogsFragment.newInstance(0);
                    fragmentManager.beginTransaction().add(R.id.fragment, secondFragment, "second")
                            .commit();
                } else
                    fragmentManager.beginTransaction().show(secondFragment)
                            .commit();
                break;
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img: // 返回
                finish();
                break;
        }

    }

}
