/*
 * Hosts the teacher's three homework pages (assign, check up, query) in a ViewPager with a
 * two-segment title switch above them. onCreate attaches a page listener that swaps the background
 * image by page index, installs the pager adapter and selects the left segment. Clicks on view1 to
 * view3 move the pager. Clicks on the segments flip their selected state and record currentTab.
 * The segment choice is exposed through getCurrentTab and getTabTitle. Both reflect the same
 * clicks but read different state: the stored number in one case, and the views' selected flags in
 * the other.
 */
package com.syvarix.project.module.homework.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.homework.adapter.HomeworkPagerAdapter;
import com.syvarix.project.module.homework.fragment.AssignHomeworkFragment;
import com.syvarix.project.module.homework.fragment.CheckUpHomeworkFragment;
import com.syvarix.project.module.homework.fragment.QueryHomeworkFragment;
import com.syvarix.project.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师作业页面：布置、检查、查询作业
 */
public class TeacherHomeworkActivity extends BaseActivity {

    /**
     * 1 means the left segment and 2 the right. It starts at 1 to match the left segment that
     * onCreate selects.
     */
    private int currentTab = 1;

    @OnClick({R.id.back_img, R.id.segment_left, R.id.segment_right, R.id.view1, R.id.view2, R.id.view3})
    public void onViewClicked(View view) {
        // Dispatches on the view id because one handler serves all six clickable views.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.segment_left:
                magicTitle.setSelected(true);
                readTitle.setSelected(false);
                currentTab = 1;
                break;
            case R.id.segment_right:
                magicTitle.setSelected(false);
                readTitle.setSelected(true);
                currentTab = 2;
                break;
            // Pager indexes 0 to 2 follow the order in which fragments are added in onCreate. The
            // background then changes through the page listener, not here.
            case R.id.view1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.view2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.view3:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @BindView(R.id.segment_left)
    TextView magicTitle;

    @BindView(R.id.segment_right)
    TextView readTitle;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.bg_linear_layout)
    LinearLayout bgLinearLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teach_homework;
    }

    @Override
    protected void setFullScreen() {
        // Passes FLAG_FULLSCREEN as both the flag value and the mask, so only that flag is
        // changed, then applies the shared status bar setup.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps the selected index to a background: 0 for assign, 1 for check, 2 for query. Any
        // other index leaves the background as it was.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        bgLinearLayout.setBackgroundResource(R.mipmap.assign_work_bg);
                        break;
                    case 1:
                        bgLinearLayout.setBackgroundResource(R.mipmap.check_work_bg);
                        break;
                    case 2:
                        bgLinearLayout.setBackgroundResource(R.mipmap.query_work_bg);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // List order defines the page indexes (0 assign, 1 check up, 2 query), which the view1 to
        // view3 clicks and the background switch both rely on.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new AssignHomeworkFragment());
        fragments.add(new CheckUpHomeworkFragment());
        fragments.add(new QueryHomeworkFragment());
        viewPager.setAdapter(new HomeworkPagerAdapter(getSupportFragmentManager(), fragments));
        // The left segment starts selected, consistent with currentTab's initial value of 1.
        magicTitle.setSelected(true);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Reads the left segment's selected state rather than currentTab. If the left segment is
     * selected, it returns the phonics title; otherwise it returns the shared-reading title.
     */
    public String getTabTitle() {
        if (magicTitle.isSelected()) {
            return "魔法自然拼音";
        } else {
            return "趣味分享阅读";
        }
    }
}
