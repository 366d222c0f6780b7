/*
 * Shows three rule pages in a ViewPager, each an ECoinRuleFragment built from a page address,
 * under a title strip with left, center and right segments. Segment taps and swipes both go
 * through switchTab, which swaps the strip's background image and moves the pager. This keeps the
 * image and the page in step whichever way the user navigates. Positions 0, 1 and 2 match the
 * left, center and right segments and the order in which fragments are added.
 */
package com.syvarix.project.module.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.home.fragment.ECoinRuleFragment;
import com.syvarix.project.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ECoinRuleActivity extends BaseActivity {
    @BindView(R.id.ecion_title_layout)
    LinearLayout ecionTitleLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Filled once in setupPager and never changed; the adapter reads it for getItem and getCount,
     * so its order defines the page positions.
     */
    private List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPager();
    }

    private void setupPager() {
        fragments = new ArrayList<>(3);
        fragments.add(ECoinRuleFragment.newInstance("https://www.edu-portal.example/html/h5pages/e-rule.html"));
        fragments.add(ECoinRuleFragment.newInstance("https://www.edu-portal.example/html/h5pages/student-honor.html"));
        fragments.add(ECoinRuleFragment.newInstance("https://www.edu-portal.example/html/h5pages/teacher-honor.html"));
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances built above rather than creating new fragments per
                // request.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
        // A swipe reaches onPageSelected and calls switchTab, whose setCurrentItem targets the
        // page already showing, so the pager does not move again.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_e_coint_rule;
    }

    /**
     * One handler for four ids, told apart by view id; BindView fields and these clicks are wired
     * by ECoinRuleActivity_ViewBinding.
     */
    @OnClick({R.id.back_img, R.id.segment_left, R.id.segment_center, R.id.segment_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.segment_left:
                switchTab(0);
                break;
            case R.id.segment_center:
                switchTab(1);
                break;
            case R.id.segment_right:
                switchTab(2);
                break;
        }
    }

    /**
     * A position outside 0 to 2 leaves the background as it was but is still passed to
     * setCurrentItem.
     */
    private void switchTab(int position) {
        switch (position) {
            case 0:
                ecionTitleLayout.setBackgroundResource(R.mipmap.my_e_coin_1);
                break;
            case 1:
                ecionTitleLayout.setBackgroundResource(R.mipmap.my_e_coin_2);
                break;
            case 2:
                ecionTitleLayout.setBackgroundResource(R.mipmap.my_e_coin_3);
                break;
        }
        // After a segment tap, this page change fires onPageSelected, which calls switchTab once
        // more with the same position; that pass sets the same image and item and goes no further.
        viewPager.setCurrentItem(position);
    }


    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }
}
