/*
 * Presents a two-page pager of student notices and notice messages under a segmented title whose
 * background shows the selected side. onCreate first wires views and listeners in initViews, then
 * builds and attaches the two fragments in initPager. Segment taps and swipes both go through
 * showLeftSegment or showRightSegment. The back image finishes the activity, and the activity
 * itself is the click listener for all three ids.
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
import com.syvarix.project.module.home.fragment.StudentNoticeFragment;
import com.syvarix.project.module.home.fragment.StudentNoticeMsgFragment;
import com.syvarix.project.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentNoticeActivity extends BaseActivity implements View.OnClickListener {


    private ViewPager pager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Created at declaration so initPager can append to it at once; the adapter only ever reaches
     * the first two entries, because getCount is fixed.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private StudentNoticeFragment noticeFragment;
    private StudentNoticeMsgFragment msgFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_notice;
    }

    @Override
    protected void setFullScreen() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because initPager attaches the adapter to pager, which
        // initViews looks up.
        initViews();
        initPager();

    }

    private LinearLayout titleLayout;
    private void initViews() {

        pager = (ViewPager) findViewById(R.id.notice_vp_pager);
        // titleLayout must be found before showLeftSegment runs below, because that method sets
        // its background. At that point the pager has no adapter yet, so only the background
        // changes, and the pager starts on page 0 once initPager attaches the adapter.
        titleLayout = (LinearLayout) findViewById(R.id.stu_notice_title_layout);

        // 默认选中左边分段
        showLeftSegment();


        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.segment_left).setOnClickListener(this);
        findViewById(R.id.segment_right).setOnClickListener(this);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Routing swipes through the segment methods keeps the title background matched to
                // the page. Re-selecting the page already shown does not fire this callback again,
                // so no loop forms.
                switch (i) {
                    case 0:
                        showLeftSegment();
                        break;
                    case 1:
                        showRightSegment();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initPager() {

        noticeFragment = new StudentNoticeFragment();
        msgFragment = new StudentNoticeMsgFragment();
        fragments.add(noticeFragment);
        fragments.add(msgFragment);

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                // Fixed at 2 to match the two fragments added above; getItem indexes the list
                // directly.
                return 2;
            }
        };

        pager.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.segment_left:
                showLeftSegment();
                break;
            case R.id.segment_right:
                showRightSegment();
                break;
        }
    }

    /**
     * Sets the left-side background and moves to page 0; showRightSegment does the same for the
     * right side and page 1.
     */
    private void showLeftSegment() {
        titleLayout.setBackgroundResource(R.mipmap.stu_notice_left);
        pager.setCurrentItem(0);
    }

    private void showRightSegment() {
        titleLayout.setBackgroundResource(R.mipmap.stu_notice_right);
        pager.setCurrentItem(1);
    }
}
