/*
 * Supplies the ranking screen's pager with three pages, pairing each caller-supplied fragment with
 * a fixed title by index. As a FragmentStatePagerAdapter, it may destroy off-screen fragments and
 * keep only their saved state.
 */
package com.syvarix.project.module.myspace.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syvarix.project.base.BaseFragment;

import java.util.List;

public class RankingPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments;

    private final String[] titles = new String[]{"日勤学榜", "周勤学榜", "月勤学榜"};


    public RankingPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {

        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the three titles, not from the list, so the list must hold at
        // least three fragments or getItem throws IndexOutOfBoundsException.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
