/*
 * Hosts a four-page ViewPager of notice fragments under a header whose background image marks the
 * current tab. A page can be reached by swiping or by tapping one of four segment buttons. Both
 * routes end in the same select methods, which set the header image, move the pager and, for pages
 * 1 to 3, call that page fragment's onResume. onCreate must build the views before the pager,
 * because the select methods read titleLayout and viewPager. The back image closes the activity.
 */
package com.syvarix.project.module.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.fragment.NoticeManageFragment;
import com.syvarix.project.module.home.fragment.PostNoticeFragment;
import com.syvarix.project.module.home.fragment.StudentNoticeFragment;
import com.syvarix.project.module.home.fragment.StudentNoticeMsgFragment;
import com.syvarix.project.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class TeachNoticeActivity extends BaseActivity implements View.OnClickListener{
    private ViewPager viewPager;
    private LinearLayout titleLayout;
    /**
     * Pager pages in order: index 0 postNoticeFragment, 1 noticeManageFragment, 2
     * studentNoticeFragment, 3 studentNoticeMsgFragment. getItem reads this list by position, so
     * the order decides which page each tab index shows.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private PostNoticeFragment postNoticeFragment;
    private NoticeManageFragment noticeManageFragment;
    private StudentNoticeMsgFragment studentNoticeMsgFragment;
    private StudentNoticeFragment studentNoticeFragment;
    private TextView titleTv;
    private FragmentPagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because it assigns viewPager and titleLayout, which
        // initViewPager and the select methods use.
        initViews();
        initViewPager();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.notice_vp_pager);
        titleLayout = (LinearLayout) findViewById(R.id.stu_notice_title_layout);
        titleTv = (TextView)findViewById(R.id.notice_title_tv);
        titleTv.setText("班级公告管理");
        // No adapter is attached yet, so the pager ignores setCurrentItem here and only the page-0
        // header background takes effect.
        selectPostTab();
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.segment_1).setOnClickListener(this);
        findViewById(R.id.segment_2).setOnClickListener(this);
        findViewById(R.id.segment_3).setOnClickListener(this);
        findViewById(R.id.segment_4).setOnClickListener(this);
        // Keeps the header image in step with swipes by mapping each selected page index to its
        // tab method; indexes outside 0 to 3 do nothing.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        selectPostTab();
                        break;
                    case 1:
                        selectManageTab();
                        break;
                    case 2:
                        selectStudentMsgTab();
                        break;
                    case 3:
                        selectStudentNoticeTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each fragment is created once per activity and kept in a field so the tab methods can reach
     * it. After a restore, the manage page is the restored one rather than a new copy.
     */
    private void initViewPager() {
        postNoticeFragment = new PostNoticeFragment();
        // After a restore the pager shows the page-1 fragment it restored under its tag, so the
        // manage tab must resume that one and not a fresh copy that is never attached.
        noticeManageFragment = (NoticeManageFragment) getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.notice_vp_pager + ":1");
        if (noticeManageFragment == null) {
            noticeManageFragment = new NoticeManageFragment();
        }
        studentNoticeFragment = new StudentNoticeFragment();
        studentNoticeMsgFragment = new StudentNoticeMsgFragment();

        // Added in pager order, which must match the index each select method passes to
        // setCurrentItem.
        fragments.add(postNoticeFragment);
        fragments.add(noticeManageFragment);
        fragments.add(studentNoticeFragment);
        fragments.add(studentNoticeMsgFragment);

        // Serves the prebuilt instances from the list instead of creating new ones in getItem.
        // FragmentPagerAdapter only calls getItem when its fragment manager holds no fragment
        // under that page's tag.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }

            @Override
            public int getCount() {
                // Fixed at four, matching the list size. A fragment added to the list without
                // raising this count is never shown, and a higher count makes getItem throw.
                return 4;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // A second listener with the same mapping as the one set in initViews, so both run on each
        // page change. A swipe to pages 1 to 3 therefore calls that fragment's onResume once from
        // each listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        selectPostTab();
                        break;
                    case 1:
                        selectManageTab();
                        break;
                    case 2:
                        selectStudentMsgTab();
                        break;
                    case 3:
                        selectStudentNoticeTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps one page on each side of the current one. Pages further away have their views torn
        // down and rebuilt when the user returns to them.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void onClick(View v) {
        // The segment buttons reuse the select methods, so tapping a segment and swiping to that
        // page end in the same state.
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.segment_1:
                selectPostTab();
                break;
            case R.id.segment_2:
                selectManageTab();
                break;
            case R.id.segment_3:
                selectStudentMsgTab();
                break;
            case R.id.segment_4:
                selectStudentNoticeTab();
                break;
        }
    }

    /**
     * Page 0 gets no direct onResume call, unlike the other three tabs.
     */
    private void selectPostTab(){
        titleLayout.setBackgroundResource(R.mipmap.tea_notice_1);
        viewPager.setCurrentItem(0);
    }

    private void selectManageTab(){
        titleLayout.setBackgroundResource(R.mipmap.tea_notice_2);
        viewPager.setCurrentItem(1);
        // Calls onResume directly so the page's resume logic runs on every tab switch, on top of
        // the lifecycle calls. The null check covers a call made before initViewPager has assigned
        // the field.
        if (noticeManageFragment != null){
            noticeManageFragment.onResume();
        }
    }

    private void selectStudentMsgTab(){
        titleLayout.setBackgroundResource(R.mipmap.tea_notice_3);
        viewPager.setCurrentItem(2);
        // Page 2 holds studentNoticeFragment, so this tab resumes that fragment and not
        // studentNoticeMsgFragment.
        if (studentNoticeFragment != null){
            studentNoticeFragment.onResume();
        }
    }

    private void selectStudentNoticeTab(){
        titleLayout.setBackgroundResource(R.mipmap.tea_notice_4);
        viewPager.setCurrentItem(3);
        // Page 3 holds studentNoticeMsgFragment, which is the fragment resumed here.
        if (studentNoticeMsgFragment != null){
            studentNoticeMsgFragment.onResume();
        }
    }

    @Override
    protected void setFullScreen() {
        // Hides the system status bar for this window, then lets StatusBarUtils.setupStatusBar
        // adjust it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setupStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id looked up in initViews, including notice_vp_pager,
        // whose id is also part of the restored fragment tag.
        return R.layout.activity_teacher_notice;
    }


}
