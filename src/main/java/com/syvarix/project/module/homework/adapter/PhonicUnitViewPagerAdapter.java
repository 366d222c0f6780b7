/*
 * Feeds a ViewPager from a fixed list of PhonicUnitView pages that already exist. instantiateItem
 * only attaches the page at a position and returns the page itself as its key. isViewFromObject
 * then compares by identity, and destroyItem detaches the same page without discarding it, so it
 * can be attached again later.
 */
package com.syvarix.project.module.homework.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.syvarix.project.module.homework.fragment.PhonicUnitView;

import java.util.List;

public class PhonicUnitViewPagerAdapter extends PagerAdapter {

    private List<PhonicUnitView> views;

    public PhonicUnitViewPagerAdapter(List<PhonicUnitView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
