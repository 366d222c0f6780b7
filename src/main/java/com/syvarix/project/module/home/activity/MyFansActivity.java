/*
 * Shows four pages in a ViewPager under a segmented title: visitors, fans, left messages and
 * message settings. The title's background image marks the selected segment. Segment clicks and
 * swipes both go through the select methods, each of which sets the background and the pager item
 * together. Segment ids map to positions left 0, center 1, right 2 and setting 3.
 */
package com.syvarix.project.module.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.fragment.MsgSettingFragment;
import com.syvarix.project.module.home.fragment.MyFansFragment;
import com.syvarix.project.module.home.fragment.MyLeaveMsgFragment;
import com.syvarix.project.module.home.fragment.MyVisitorFragment;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.annotation.FieldBinding;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends BaseActivity {

    @FieldBinding(R.id.vp_pager)
    private ViewPager viewPager;
    @FieldBinding(R.id.fans_title_layout)
    private LinearLayout titleLayout;

    /**
     * Holds the four fragments in page order. getItem indexes this list directly.
     */
    private List<Fragment> fragments;
    private Fragment fansFragment;
    private Fragment leaveMsgFragment;
    private Fragment visitorFragment;
    private Fragment settingFragment;


    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        fragments = new ArrayList<>();
        visitorFragment = new MyVisitorFragment();
        fansFragment = new MyFansFragment();
        leaveMsgFragment = new MyLeaveMsgFragment();
        settingFragment = new MsgSettingFragment();

        // The order fixes positions: visitor 0, fans 1, leave-message 2, settings 3. The segment
        // with id segment_left therefore opens the visitor page, not the fans page.
        fragments.add(visitorFragment);
        fragments.add(fansFragment);
        fragments.add(leaveMsgFragment);
        fragments.add(settingFragment);

        // Sets the left background before the adapter is attached. The pager starts at item 0 in
        // any case.
        selectLeftTab();

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The hard-coded count must equal the four entries added above.
                return 4;
            }
        };

        viewPager.setAdapter(pagerAdapter);

        // Swipes and clicks meet here. Re-selecting the page already shown does not fire
        // onPageSelected again, so this listener and the select methods do not loop.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        selectLeftTab();
                        break;
                    case 1:
                        selectCenterTab();
                        break;
                    case 2:
                        selectRightTab();
                        break;
                    // As the last case, it needs no break to avoid falling through.
                    case 3:
                        selectSettingTab();
                }
            }
        });

        findViewById(R.id.back_img).setOnClickListener(clickListener);
        findViewById(R.id.segment_left).setOnClickListener(clickListener);
        findViewById(R.id.segment_center).setOnClickListener(clickListener);
        findViewById(R.id.segment_right).setOnClickListener(clickListener);
        findViewById(R.id.segment_setting).setOnClickListener(clickListener);
        // A limit of 3 with four pages keeps every fragment alive. From page 0, pages 1 to 3 are
        // at most three positions away, and the same holds from any other page.
        viewPager.setOffscreenPageLimit(3);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.segment_left:
                    selectLeftTab();
                    break;
                case R.id.segment_center:
                    selectCenterTab();
                    break;
                case R.id.segment_right:
                    selectRightTab();
                    break;
                case R.id.segment_setting:
                    selectSettingTab();
                    break;
                case R.id.back_img:
                    finish();
                    break;
            }
        }
    };


    private void selectLeftTab() {
        titleLayout.setBackgroundResource(R.mipmap.fans_title_left);
        viewPager.setCurrentItem(0);
    }

    private void selectCenterTab() {
        titleLayout.setBackgroundResource(R.mipmap.fans_title_center);
        viewPager.setCurrentItem(1);
    }

    private void selectRightTab() {
        titleLayout.setBackgroundResource(R.mipmap.fans_title_right);
        viewPager.setCurrentItem(2);
    }

    /**
     * Shows the settings background and moves the pager to position 3, the MsgSettingFragment.
     */
    private void selectSettingTab() {
        titleLayout.setBackgroundResource(R.mipmap.fans_title_setting);
        viewPager.setCurrentItem(3);
    }

    @Override
    protected void setFullScreen() {
        // Sets the window's fullscreen flag and also hides the status bar through StatusBarUtils.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.hideStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fans;
    }
}
