/*
 * Hosts two homework pages under a radio group and shows one at a time in homework_frame_layout.
 * onCreateView binds the views and calls setupTabs. setupTabs reuses pages found by their
 * "homework_N" tags or creates new ones, then selects the first tab. The listener maps each radio
 * button to switchFragment, which hides the other added pages and adds or shows the chosen one.
 * lazyLoad is overridden empty, so the base class's load hooks never run here.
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
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.fragment.DecorateFragment;
import com.syvarix.project.a3ewordandroid.word.homework.fragment.ReceicvedFragment;

public class HomeworkFragment extends BaseWordFragment {

    @BindView(R.id.rg_homework)
    RadioGroup rgHomework;
    @BindView(R.id.homework_frame_layout)
    FrameLayout homework_frame_layout;

    Unbinder unbinder;
    /**
     * -1 means no page is shown yet, so the first switch is never skipped. setupTabs sets it back
     * for each new view.
     */
    private int currentIndex = -1;
    /**
     * Index 0 is the decorate page and index 1 the received page; the index is also the tag suffix
     * used when adding.
     */
    Fragment[] fragments;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_word_homework, null);
        unbinder = ButterKnife.bind(this, itemView);

        setupTabs();

        return itemView;
    }

    private void setupTabs() {
        currentIndex = -1;
        // After a view rebuild or state restore, pages the child manager still holds are found by
        // tag and reused rather than added a second time.
        Fragment decorate = getChildFragmentManager().findFragmentByTag("homework_0");
        Fragment received = getChildFragmentManager().findFragmentByTag("homework_1");
        fragments = new Fragment[]{decorate != null ? decorate : new DecorateFragment(),
                received != null ? received : new ReceicvedFragment()};
        // The listener is set before check, so a selection change made by check goes through
        // switchFragment.
        rgHomework.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_decorate:
                        switchFragment(0);
                        break;
                    case R.id.rb_received:
                        switchFragment(1);
                        break;
                }
            }
        });
        rgHomework.check(R.id.rb_decorate);
    }

    private void switchFragment(int index) {
        // Selecting the page already shown builds no transaction.
        if (currentIndex == index) {
            return;
        }

        // Transactions go through the child fragment manager, so pages are kept and restored with this fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Example: on the first switch to 1 with page 0 shown, page 0 is hidden and page 1 is
        // added with tag "homework_1"; later switches to 1 only show it.
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.homework_frame_layout, fragments[index], "homework_" + index).show(fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        currentIndex = index;

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the fragment array and the child pages outlive the view.
        unbinder.unbind();
    }
}
