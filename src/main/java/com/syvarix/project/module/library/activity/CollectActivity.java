/*
 * Builds a favourites screen with three tabbed lists (level, music, video), and a radio group
 * picks which list is visible. Each tab's fragment is created once and lives in one container.
 * Only the first fragment is attached at start; the others are attached the first time their tab
 * is chosen. From then on tabs switch by hiding and showing fragments, so the lists keep their
 * state. The back arrow closes the screen.
 */
package com.syvarix.project.module.library.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.module.library.fragment.LevelFragment;
import com.syvarix.project.module.library.fragment.MusicFragment;
import com.syvarix.project.module.library.fragment.VideoFragment;

public class CollectActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.rb_collect_level)
    RadioButton rbCollectLevel;
    @BindView(R.id.rb_collect_music)
    RadioButton rbCollectMusic;
    @BindView(R.id.rb_collect_video)
    RadioButton rbCollectVideo;
    @BindView(R.id.rg_class)
    RadioGroup rgClass;
    @BindView(R.id.frame)
    FrameLayout frame;

    RadioGroup radioGroup;
    /**
     * Array positions are fixed: 0 is the level list, 1 music and 2 video. These are the indices
     * onCheckedChanged passes to switchFragment.
     */
    Fragment[] fragments;
    /**
     * Holds the index of the fragment on screen. It starts at 0, which matches initFragments
     * attaching only fragments[0].
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rgClass.setOnCheckedChangeListener(this);
        // Checking the first tab fires onCheckedChanged before initFragments has run.
        // switchFragment(0) returns at once because currentIndex is already 0, so the still-null
        // fragments array is never read.
        rgClass.check(R.id.rb_collect_level);
        titleText.setText("收藏");
        searchEdit.setVisibility(View.INVISIBLE);
        initFragments();
    }

    /**
     * All three fragments are built here, but only the first is added to the container. The rest
     * wait until switchFragment needs them, so a tab that is never opened is never attached.
     */
    protected void initFragments() {
        fragments = new Fragment[]{
                new LevelFragment(),
                new MusicFragment(),
                new VideoFragment()
        };

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame, fragments[0]);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button sets its own background on the group and maps to a fixed fragment index. An
        // id not listed here leaves the screen unchanged.
        switch (checkedId) {
            case R.id.rb_collect_level:
                rgClass.setBackgroundResource(R.drawable.rb_level_bg);
                switchFragment(0);
                break;
            case R.id.rb_collect_video:
                rgClass.setBackgroundResource(R.drawable.rb_music_bg);
                switchFragment(2);
                break;
            case R.id.rb_collect_music:
                rgClass.setBackgroundResource(R.drawable.rb_video_bg);
                switchFragment(1);
                break;
        }
    }

    /**
     * Hides the current fragment and shows the chosen one in a single transaction. For example,
     * going from level to video hides fragments[0] and adds fragments[2]. Going back to level
     * hides fragments[2] and shows the already-added fragments[0] without adding it again.
     */
    private void switchFragment(int position) {
        if (currentIndex == position) {
            return;  //选中的已是当前项，无需切换
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[currentIndex]);
        // isAdded stops a fragment from being added to the container a second time after its first
        // visit.
        if (!fragments[position].isAdded()) {
            transaction.add(R.id.frame, fragments[position]).show(fragments[position]);
        } else {
            transaction.show(fragments[position]);
        }
        transaction.commit();
        // Updated after the commit so the next switch hides the fragment that is really on screen.
        currentIndex = position;
    }
    @OnClick({R.id.back_img, R.id.search_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.search_edit:
                break;
        }
    }
}
