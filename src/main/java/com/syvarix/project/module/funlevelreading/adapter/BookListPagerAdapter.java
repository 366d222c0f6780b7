/*
 * Pages book lists by level, with one BookListFragment per category title, passing a level string
 * and the type to each fragment. The page count and titles come only from the categories array,
 * while the level is worked out from the page position.
 */
package com.syvarix.project.module.funlevelreading.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.syvarix.project.module.funlevelreading.fragment.BookListFragment;

public class BookListPagerAdapter extends FragmentStatePagerAdapter {

    private String[] categories;
    private int type;

    public BookListPagerAdapter(FragmentManager fm,String[] categories,int type) {
        super(fm);
        this.categories = categories;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        String level = null;
        // type 1 skips the first level
        if(type == 1){
            position ++;
        }
        switch (position){
            case 0:
                level = "1";
                break;
            case 1:
                level = "2";
                break;
            case 2:
                level = "3";
                break;
            case 3:
                level = "4";
                break;
            case 4:
                level = "5";
                break;
            default:
                break;
        }
        return BookListFragment.newInstance(level,type);
    }

    @Override
    public int getCount() {
        // A null categories array gives no pages; getPageTitle indexes the same array, so titles
        // line up with pages.
        return categories == null?0:categories.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }
}
