/*
 * Supplies the given fragments to a ViewPager in list order; the page count is the list size, and
 * each position returns the fragment stored at that index.
 */
package com.syvarix.project.module.homework.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvarix.project.base.BaseFragment;

import java.util.List;

/**
 * ViewPager的Fragment Adapter
 */

public class HomeworkPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is kept by reference, so its order sets the page order.
     */
    List<BaseFragment> fragments;

    public HomeworkPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
