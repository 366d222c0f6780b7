/*
 * Backs a fragment pager whose page count and tab titles come from the titles array; the first
 * page is a LoginFragment1 and every later page is a LoginFragment2.
 */
package com.syvarix.project.module.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.syvarix.project.module.home.fragment.LoginFragment1;
import com.syvarix.project.module.home.fragment.LoginFragment2;

public class LoginPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles;

    public LoginPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; any position other than 0, such as 1 or 2 with three
        // titles, gives LoginFragment2.
        return position == 0 ? new LoginFragment1() : new LoginFragment2();
    }

    @Override
    public int getCount() {
        // A null array yields zero pages.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only delegates: the superclass returns a fragment it already holds for the position, or
        // else calls getItem and restores any saved state to the new fragment.
        return super.instantiateItem(container, position);
    }
}
