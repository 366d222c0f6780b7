/*
 * Shows the cached user's E-coin balance above a three-page pager holding the free, pay and use
 * fragments. A segmented title marks the selected page by swapping its background image. Segment
 * clicks and swipes both go through selectLeftTab, selectCenterTab and selectRightTab. Each of
 * these sets the background and the pager's current item, so the title and the page stay in step
 * whichever way the user navigates.
 */
package com.syvarix.project.module.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.fragment.ECoinPayFragment;
import com.syvarix.project.module.home.fragment.ECoinUseFragment;
import com.syvarix.project.module.home.fragment.FreeECoinFragment;
import com.syvarix.project.utils.IntentUtils;
import com.syvarix.project.utils.StatusBarUtils;
import com.syvarix.project.utils.UserCache;
import com.syvarix.project.utils.annotation.FieldBinding;

import java.util.ArrayList;
import java.util.List;

public class MyECoinActivity extends BaseActivity {

    @FieldBinding(R.id.vp_pager)
    private ViewPager viewPager;
    @FieldBinding(R.id.ecion_title_layout)
    private LinearLayout titleLayout;
    @FieldBinding(R.id.e_coin_number_tv)
    private TextView numberTv;
    @FieldBinding(R.id.e_coin_guize_tv)
    private TextView ruleTv;

    /**
     * List order fixes the page positions: free is 0, pay is 1, use is 2.
     */
    private List<Fragment> fragments;
    private Fragment freeFragment;
    private Fragment payFragment;
    private Fragment useFragment;

    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The balance is read from UserCache once at creation and is not refreshed while the
        // screen is open.
        numberTv.setText(String.valueOf(UserCache.getUserInfo().getECoin()));
        fragments = new ArrayList<>();
        freeFragment = new FreeECoinFragment();
        payFragment = new ECoinPayFragment();
        useFragment = new ECoinUseFragment();

        fragments.add(freeFragment);
        fragments.add(payFragment);
        fragments.add(useFragment);

        // Sets the left background before the pager has an adapter. The pager shows item 0 by
        // default anyway.
        selectLeftTab();

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The hard-coded count must equal the size of fragments, because getItem indexes
                // that list directly.
                return 3;
            }
        };

        viewPager.setAdapter(pagerAdapter);

        // A click calls setCurrentItem, which fires this listener, which calls the same select
        // method again. That second setCurrentItem targets the page already selected, so ViewPager
        // does not fire onPageSelected again and no loop forms.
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
                }
            }
        });

        findViewById(R.id.back_img).setOnClickListener(clickListener);
        findViewById(R.id.segment_left).setOnClickListener(clickListener);
        findViewById(R.id.segment_center).setOnClickListener(clickListener);
        findViewById(R.id.segment_right).setOnClickListener(clickListener);
        // With three pages at most two are ever offscreen, so a limit of 3 keeps every fragment
        // alive.
        viewPager.setOffscreenPageLimit(3);

        ruleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(MyECoinActivity.this,ECoinRuleActivity.class);
            }
        });
    }

    /**
     * Created at construction, before initView registers it. Every segment and the back image
     * share this one listener.
     */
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
                case R.id.back_img:
                    finish();
                    break;
            }
        }
    };


    private void selectLeftTab() {
        titleLayout.setBackgroundResource(R.mipmap.ecion_title_left);
        viewPager.setCurrentItem(0);
    }

    private void selectCenterTab() {
        titleLayout.setBackgroundResource(R.mipmap.ecion_title_center);
        viewPager.setCurrentItem(1);
    }

    private void selectRightTab() {
        titleLayout.setBackgroundResource(R.mipmap.ecion_title_right);
        viewPager.setCurrentItem(2);
    }

    /**
     * Sets the window's fullscreen flag and also hides the status bar through StatusBarUtils.
     */
    @Override
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.hideStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_ecoin;
    }
}
