/*
 * Runs a three-page teacher screen of hot, joined and created class lists in a ViewPager, with a
 * header strip whose background image tracks the current page. Swipes and header button taps both
 * end in showHotTab, showJoinTab or showCreatTab. These change the background, show or hide the
 * avatar image and move the pager. Separate controls open CreateClassActivity or
 * JoinClassActivity, or close the screen. The annotated fields are filled by the matching view
 * binding, which must run before any tab method uses them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.home.fragment.CreatClassFragment;
import com.syvarix.project.module.home.fragment.HotClassFragment;
import com.syvarix.project.module.home.fragment.JoinClassFragment;
import com.syvarix.project.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class TeachClassManageActivity1 extends BaseActivity {

    @BindView(R.id.creat_class_tv)
    TextView creatClassTv;
    @BindView(R.id.hot_class_btn)
    TextView hotClassBtn;
    @BindView(R.id.join_class_btn)
    TextView joinClassBtn;
    @BindView(R.id.creat_class_btn)
    TextView creatClassBtn;
    @BindView(R.id.title_parent)
    LinearLayout titleParent;
    @BindView(R.id.tch_cls_mange_layout)
    RelativeLayout tchClsMangeLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tch_cls_mange_avatar_img)
    ImageView tchClsMangeAvatarImg;


    /**
     * Looked up with the same R.id.viewpager id as the bound viewpager field.
     */
    private ViewPager pager;
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    private Fragment hotFragment;
    private Fragment joinFragment;
    private Fragment creatFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadData();
    }

    private void initViews() {

        pager = (ViewPager) findViewById(R.id.viewpager);

        fragments = new ArrayList<>();
        hotFragment = new HotClassFragment();
        joinFragment = new JoinClassFragment();
        creatFragment = new CreatClassFragment();

        fragments.add(hotFragment);
        fragments.add(joinFragment);
        fragments.add(creatFragment);

        // The count is fixed at 3, and page index equals list index: 0 hot, 1 join, 2 creat.
        // Adding a page means changing both the list and this count.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return 3;
            }
        };

        pager.setAdapter(pagerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes go through the same tab methods as the buttons, so background and avatar
                // stay in step with the page. Re-selecting the current page does not fire this
                // again, so there is no loop.
                switch (i) {
                    case 0:
                        showHotTab();
                        break;
                    case 1:
                        showJoinTab();
                        break;
                    case 2:
                        showCreatTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // With three pages, a limit of 2 keeps every fragment alive. Jumping from page 0 to page 2
        // therefore never tears one down and rebuilds it.
        pager.setOffscreenPageLimit(2);


    }

    private void showHotTab() {
        tchClsMangeAvatarImg.setVisibility(View.VISIBLE);
        titleParent.setBackgroundResource(R.mipmap.hot_class);
        pager.setCurrentItem(0);
    }

    private void showJoinTab() {
        tchClsMangeAvatarImg.setVisibility(View.VISIBLE);
        titleParent.setBackgroundResource(R.mipmap.join_class);
        pager.setCurrentItem(1);
    }

    /**
     * INVISIBLE rather than GONE keeps the avatar's layout space, so the header does not shift on
     * this tab. The other two tab methods make it visible again.
     */
    private void showCreatTab() {
        tchClsMangeAvatarImg.setVisibility(View.INVISIBLE);
        titleParent.setBackgroundResource(R.mipmap.my_creat_class);
        pager.setCurrentItem(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teach_class_manage1;
    }

    /**
     * One handler serves six ids. The close image has no bound field, so this click entry is its
     * only link to the activity.
     */
    @OnClick({R.id.creat_class_tv, R.id.hot_class_btn, R.id.join_class_btn, R.id.creat_class_btn,
            R.id.tch_cls_mange_close_img, R.id.tch_cls_mange_avatar_img})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.creat_class_tv:
                // creat_class_tv opens the create-class screen, while creat_class_btn only
                // switches to the created-classes page.
                startActivity(new Intent(this, CreateClassActivity.class));
                break;
            case R.id.hot_class_btn:
                showHotTab();
                break;
            case R.id.join_class_btn:
                showJoinTab();
                break;
            case R.id.creat_class_btn:
                showCreatTab();
                break;
            case R.id.tch_cls_mange_close_img:
                finish();
                break;
            case R.id.tch_cls_mange_avatar_img:
                startActivity(new Intent(this, JoinClassActivity.class));
                break;
        }

    }

    @Override
    protected void setFullScreen() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setStatusBar(this);
    }

    private void reloadData() {

    }
}
