/*
 * Pages through LetterBeans, one RepeatFragment per bean. Each page is built in getItem with its
 * index, the page count and the bean's drawable, sound path and letter. The stored list is the one
 * the caller passed, so the page count follows it.
 */
package com.syvarix.project.module.phonics.letter.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.syvarix.project.module.phonics.letter.bean.LetterBean;
import com.syvarix.project.module.phonics.letter.fragment.RepeatFragment;

import java.util.List;

public class LetterPagerAdapter extends FragmentStatePagerAdapter{

    private List<LetterBean> items;

    public LetterPagerAdapter(FragmentManager fm, List<LetterBean> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks; the base adapter keeps only saved
        // state for pages it has removed.
        RepeatFragment fragment = new RepeatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putInt("length", getCount());
        bundle.putString("image_id", items.get(position).drawable);
        bundle.putString("sound", items.get(position).soundPath);
        bundle.putString("letter", items.get(position).letter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
