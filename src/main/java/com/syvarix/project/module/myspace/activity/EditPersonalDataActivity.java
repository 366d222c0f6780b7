/*
 * Shows the "my data" screen as a two-page ViewPager. Page 0 holds a PersonInfoFragment and page 1
 * a PhoneBindFragment. The header layout's background marks which page is active. Tapping the left
 * or right segment and swiping both end in showPersonInfo or showPhoneBind. Each of these sets
 * that background and moves the pager to its page, so the header and the pager stay in step. The
 * title comes from getPageTitle and the layout from getLayoutId, both returned to
 * BaseSpaceActivity.
 */
package com.syvarix.project.module.myspace.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.module.myspace.fragment.PersonInfoFragment;
import com.syvarix.project.module.myspace.fragment.PhoneBindFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的资料
 */

public class EditPersonalDataActivity extends BaseSpaceActivity {
    @BindView(R.id.user_exit)
    TextView userExit;
    @BindView(R.id.segment_left)
    View segmentLeft;
    @BindView(R.id.segment_center)
    View segmentCenter;
    @BindView(R.id.segment_right)
    View segmentRight;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.account_number)
    TextView accountNumber;
    @BindView(R.id.avatar_img)
    ImageView avatar;
    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.school)
    EditText school;
    @BindView(R.id.grade)
    TextView grade;
    @BindView(R.id.e_coin_text)
    TextView eCoinText;
    @BindView(R.id.collection_text)
    TextView collectionText;
    @BindView(R.id.picture_text)
    TextView pictureText;
    @BindView(R.id.fans_text)
    TextView fansText;
    @BindView(R.id.fans_title_layout)
    LinearLayout fansTitleLayout;
    @BindView(R.id.follow_text)
    TextView followText;
    @BindView(R.id.honor_text)
    TextView honorText;
    @BindView(R.id.time_text)
    TextView timeText;
    @BindView(R.id.gender)
    RadioGroup genderGroup;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.name)
    EditText name;

    /**
     * Holds the pages in adapter order, with index 0 as personal info and index 1 as phone
     * binding. showPersonInfo and showPhoneBind depend on that order.
     */
    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;
    private Fragment personInfoFragment;
    private Fragment phoneBindFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the top-right button the save icon. initViewPager runs next and sets the button to
        // INVISIBLE, which keeps this background.
        userExit.setVisibility(View.VISIBLE);
        userExit.setBackgroundResource(R.mipmap.space_personal_data_save_icon);
        initViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_personal_data;
    }

    @Override
    protected String getPageTitle() {
        return "我的资料";
    }

    private void initViewPager() {
        userExit.setVisibility(View.INVISIBLE);
        fragments = new ArrayList<>();
        personInfoFragment = new PersonInfoFragment();
        phoneBindFragment = new PhoneBindFragment();
        fragments.add(personInfoFragment);
        fragments.add(phoneBindFragment);

        // Sets the header background for page 0 before the adapter is attached, so the first page
        // and its header match from the start.
        showPersonInfo();
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same fragment instance for each position instead of building a new
                // one, so the pager reuses the two fragments created above.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Fixed at 2 to match the two fragments added to the list. A third page would need
                // both this count and the list updated.
                return 2;
            }
        };
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header background in step after a swipe. Calling showX here asks for
                // the page that is already selected.
                switch (position) {
                    case 0:
                        showPersonInfo();
                        break;
                    case 1:
                        showPhoneBind();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With two pages and a limit of 1, the page next to the visible one is kept, so neither
        // fragment is torn down when switching.
        viewpager.setOffscreenPageLimit(1);
    }

    /**
     * Sets the header background before moving the pager. showPhoneBind does the same for page 1.
     */
    private void showPersonInfo() {
        fansTitleLayout.setBackgroundResource(R.mipmap.person_info);
        viewpager.setCurrentItem(0);
    }

    private void showPhoneBind() {
        fansTitleLayout.setBackgroundResource(R.mipmap.id_bind);
        viewpager.setCurrentItem(1);
    }

    /**
     * The close icon finishes the screen, and the two segments switch pages through the same
     * methods the swipe listener uses.
     */
    @OnClick({R.id.segment_left, R.id.segment_right, R.id.close_image, R.id.user_exit, R.id.birthday, R.id.address, R.id.avatar_img, R.id.grade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_image:
                finish();
                break;
            case R.id.segment_left:
                showPersonInfo();
                break;
            case R.id.segment_right:
                showPhoneBind();
                break;
            default:
                break;
        }
    }
}
