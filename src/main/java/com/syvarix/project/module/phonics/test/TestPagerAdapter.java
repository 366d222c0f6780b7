/*
 * Supplies the test pager with one fragment per title, choosing the fragment class from the page
 * index and passing each page its question data, title and index as arguments. The page count is
 * the length of the titles array, and getItem reads testData at the same index, so testData needs
 * at least as many entries as there are titles. Positions 2 and 8 share one fragment class, as do
 * positions 5 and 9.
 */
package com.syvarix.project.module.phonics.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.syvarix.project.module.phonics.test.fragment.TestListenAndRepeatFragment;
import com.syvarix.project.module.phonics.test.fragment.TestListenAndSayFragment;
import com.syvarix.project.module.phonics.test.fragment.TestListenAndWriteFragment;
import com.syvarix.project.module.phonics.test.fragment.TestListenAndWriteFragment2;
import com.syvarix.project.module.phonics.test.fragment.TestListenClickWordFragment;
import com.syvarix.project.module.phonics.test.fragment.TestListenLookAndWriteFragment;
import com.syvarix.project.module.phonics.test.fragment.TestLookAndSayFragment;
import com.syvarix.project.module.phonics.test.fragment.TestTrySayFragment;

import java.util.ArrayList;
import java.util.List;

public class TestPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private List<TestBean> testData;
    private ArrayList<Fragment> fragments;
    private boolean[] checked;

    /**
     * Keeps references to the caller's titles array and data list; both are read again on every
     * getItem call.
     */
    public TestPagerAdapter(FragmentManager fm,String[] titles,List<TestBean> testData) {
        super(fm);
        this.titles = titles;
        this.testData = testData;
        fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call, and the state pager adapter saves and restores
        // fragment state itself, so the adapter keeps no list of live pages.
        Bundle bundle = new Bundle();
        switch (position){
            case 0:
                currentFragment = new TestListenAndRepeatFragment();
                break;
            case 1:
                currentFragment = new TestListenAndWriteFragment();
                break;
            case 2:
            case 8:
                currentFragment = new TestListenAndSayFragment();
                break;
            case 3:
                currentFragment = new TestListenAndWriteFragment2();
                break;
            case 4:
                currentFragment = new TestLookAndSayFragment();
                break;
            case 5:
            case 9:
                currentFragment = new TestListenLookAndWriteFragment();
                break;
            case 6:
                currentFragment = new TestListenClickWordFragment();
                break;
            case 7:
                currentFragment = new TestTrySayFragment();
                break;
        }

        // Position 3, for example, gets testData.get(3), titles[3] and 3 under these three keys.
        bundle.putSerializable("mTestData",testData.get(position));
        bundle.putString("mTitle",titles[position]);
        bundle.putInt("mPosition",position);
        //绑定数据
        currentFragment.setArguments(bundle);

        return currentFragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * 超出ViewPager缓存界限就会调用该函数
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only hands off to the superclass, which saves the page's state and removes its fragment
        // once it leaves the pager's kept range.
        super.destroyItem(container, position, object);
    }
}
