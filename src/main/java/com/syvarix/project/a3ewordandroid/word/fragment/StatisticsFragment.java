/*
 * Hosts three statistics pages under a radio group and shows one at a time in
 * statistics_frame_layout. onCreateView binds the views and runs setupTabs. setupTabs selects the
 * first button, creates the page array once, sets the listener and adds page 0 if it is absent.
 * onHiddenChanged runs setupTabs again whenever this page is shown. A button change reaches
 * switchFragment, which hides the current page and adds or shows the chosen one. lazyLoad is
 * overridden empty, so the base load hooks never run here.
 */
package com.syvarix.project.a3ewordandroid.word.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.statistical.fragment.LearnPointFragment;
import com.syvarix.project.a3ewordandroid.word.statistical.fragment.LearnRankFragment;
import com.syvarix.project.a3ewordandroid.word.statistical.fragment.LearnStatusFragment;

public class StatisticsFragment extends BaseWordFragment {
    @BindView(R.id.rb_learn_status)
    RadioButton rbLearnStatus;
    @BindView(R.id.rb_point_figue)
    RadioButton rbPointFigue;
    @BindView(R.id.rb_rank)
    RadioButton rbRank;
    @BindView(R.id.rg_statistics)
    RadioGroup rgStatistics;
    @BindView(R.id.statistics_frame_layout)
    FrameLayout statisticsFrameLayout;

    Unbinder unbinder;

    Fragment[] fragments;
    /**
     * Starts at 0, matching page 0, which setupTabs adds. switchFragment hides
     * fragments[currentIndex], so the value must stay between 0 and 2.
     */
    private int currentIndex;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_word_statistics, null);
        unbinder = ButterKnife.bind(this, itemView);
        setupTabs();
        return itemView;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the page becomes visible again, setupTabs runs once more and reuses the
        // existing fragment array.
        if (!hidden) {
            setupTabs();
        }
    }

    private void setupTabs() {
        // On the first call check runs before any listener is set, so it does not reach
        // switchFragment. On later calls the earlier listener is still attached, and a change back
        // to the first button switches to page 0.
        rgStatistics.check(R.id.rb_learn_status);
        // Created once per fragment instance, so later setupTabs calls and new views reuse the
        // same three pages.
        if (fragments == null) {
            fragments = new Fragment[]{new LearnStatusFragment(), new LearnPointFragment(), new LearnRankFragment()};
        }
        rgStatistics.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_learn_status:
                        switchFragment(0);
                        break;
                    case R.id.rb_point_figue:
                        switchFragment(1);
                        break;
                    case R.id.rb_rank:
                        switchFragment(2);
                        break;
                }
            }
        });

        FragmentTransaction transaction
                = getChildFragmentManager().beginTransaction();
        if(!fragments[0].isAdded()){
            // Page 0 is added without a tag, and currentIndex is left unchanged.
            transaction.add(R.id.statistics_frame_layout,fragments[0]).commit();
        }

    }

    private void switchFragment(int index) {
        if(currentIndex == index){
            return;
        }
        FragmentTransaction transaction
                = getChildFragmentManager().beginTransaction();
        // Example: with currentIndex 0 and index 2 chosen for the first time, page 0 is hidden,
        // page 2 is added and shown, and currentIndex becomes 2.
        transaction.hide(fragments[currentIndex]);
        if(!fragments[index].isAdded()){
            transaction.add(R.id.statistics_frame_layout,fragments[index]).show(fragments[index]);
        }else{
            transaction.show(fragments[index]);
        }
        transaction.commit();
        currentIndex = index;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
