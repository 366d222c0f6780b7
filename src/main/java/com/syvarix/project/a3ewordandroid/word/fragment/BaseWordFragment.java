/*
 * Base for the word pages that turns visibility and resume events into one lazy load per view.
 * onResume and setUserVisibleHint both lead to lazyLoad while the page is visible. The pageLoaded
 * flag lets initData, loadData and loadExercise run only once until onDestroyView clears it.
 */
package com.syvarix.project.a3ewordandroid.word.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public abstract class BaseWordFragment extends BaseFragment {
    protected Context context;
    protected Activity activity = getActivity();

    @Override
    public boolean isActivityAlive() {
        // False when the fragment has no activity (detached) or when its activity is finishing.
        return !(getActivity() == null || getActivity().isFinishing());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page that is already resumed and then becomes visible runs onResume again, which
        // reaches lazyLoad. Any other change calls onPause, including becoming visible before
        // resume.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void removeChildFragment(Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 懒加载
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    /**
     * 懒加载 ， 供子类实现
     */
    protected void lazyLoad() {
        // Pages that only fill themselves in once per view (the test pages) use these hooks.
        if (!pageLoaded) {
            pageLoaded = true;
            initData();
            loadData();
            loadExercise();
        }
    }

    /**
     * True once the hooks have run for the current view.
     */
    private boolean pageLoaded;

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void loadExercise() {
    }

    protected boolean isPageVisible() {
        return getUserVisibleHint();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view starts unloaded, so the next visible resume fills it again.
        pageLoaded = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
