/*
 * Shows a two-page swipeable screen of hot classes and joined classes, with a title strip whose
 * background image shows which page is current. Page changes come from two places, swiping and
 * tapping the header buttons, and both end in showHotTab or showJoinTab. Those methods swap the
 * title background and move the pager. The annotated view fields are filled by the matching view
 * binding, which must have run before any tab method touches titleParent. The back image closes
 * the screen and the avatar image opens JoinClassActivity.
 */
package com.syvarix.project.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.fragment.HotClassFragment;
import com.syvarix.project.module.home.fragment.JoinClassFragment;
import com.syvarix.project.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentClassManageActivity1 extends BaseActivity {

    @BindView(R.id.stu_cls_mange_avatar_img)
    ImageView avatarImg;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_parent)
    LinearLayout titleParent;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Looked up with the same R.id.viewpager id as the bound viewpager field, so both names reach
     * the pager from the layout.
     */
    private ViewPager pager;
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    private Fragment hotFragment;
    private Fragment joinFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {

        pager = (ViewPager) findViewById(R.id.viewpager);

        fragments = new ArrayList<>();
        hotFragment = new HotClassFragment();
        joinFragment = new JoinClassFragment();

        fragments.add(hotFragment);
        fragments.add(joinFragment);

        // getCount is fixed at 2 and must stay equal to the size of fragments, because getItem
        // indexes the list directly; a count of 3 would make getItem(2) throw
        // IndexOutOfBoundsException.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        pager.setAdapter(pagerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes go through the same methods as the header buttons, so the title
                // background stays in step with the page. setCurrentItem on the page already shown
                // does not fire onPageSelected again, so this does not recurse. Any index other
                // than 0 or 1 is ignored.
                switch (i) {
                    case 0:
                        showHotTab();
                        break;
                    case 1:
                        showJoinTab();
                        break;
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // With two pages, a limit of 1 keeps the other fragment alive next to the current one, so
        // switching never tears either down.
        pager.setOffscreenPageLimit(1);


    }

    private void showHotTab() {
        titleParent.setBackgroundResource(R.mipmap.stu_hot);
        pager.setCurrentItem(0);
    }

    private void showJoinTab() {
        titleParent.setBackgroundResource(R.mipmap.stu_join);
        pager.setCurrentItem(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_class_manage1;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void setFullScreen() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }



    /**
     * The header buttons, back image and avatar share one handler keyed on view id; the binding
     * attaches it to each of these four views.
     */
    @OnClick({R.id.back_img, R.id.stu_cls_mange_avatar_img, R.id.join_class_btn, R.id.hot_class_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.stu_cls_mange_avatar_img:
                startActivity(new Intent(this, JoinClassActivity.class));
                break;
            case R.id.join_class_btn:
                showJoinTab();
                break;
            case R.id.hot_class_btn:
                showHotTab();
                break;
        }

    }
}
