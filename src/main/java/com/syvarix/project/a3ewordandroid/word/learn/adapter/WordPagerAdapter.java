/*
 * Creates one fragment per page for a word-learning pager, choosing the fragment class from the
 * mode string given at construction. Mode "1" builds detail pages over the whole item list. The
 * test modes pick a question fragment from each TestWordBean's type, and mode "0" builds dictation
 * pages from WordCardBean items. As a FragmentStatePagerAdapter, it calls getItem again whenever a
 * page has to be rebuilt, so the mode and the items must match for the adapter's whole lifetime.
 */
package com.syvarix.project.a3ewordandroid.word.learn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syvarix.project.a3ewordandroid.word.homework.bean.TestWordBean;
import com.syvarix.project.a3ewordandroid.word.learn.bean.WordCardBean;
import com.syvarix.project.a3ewordandroid.word.learn.fragment.BasisDetailFragment;
import com.syvarix.project.a3ewordandroid.word.learn.fragment.GroupOfWordsFragment;
import com.syvarix.project.a3ewordandroid.word.learn.fragment.ListenAndWordLyrics;
import com.syvarix.project.a3ewordandroid.word.learn.fragment.ListenWordsChoice;
import com.syvarix.project.a3ewordandroid.word.learn.fragment.LookCheseWordLyrics;
import com.syvarix.project.a3ewordandroid.word.learn.fragment.LookPictureWordChoice;
import com.syvarix.project.a3ewordandroid.word.learn.fragment.LookPictureWordLyrics;

import java.util.ArrayList;
import java.util.List;

public class WordPagerAdapter<T> extends FragmentStatePagerAdapter {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    private ArrayList<T> items;

    private String mode;

    private int currentIndex;

    public WordPagerAdapter(FragmentManager fm, List items, String mode) {
        super(fm);
        // This cast is unchecked, so the list passed in must really be an ArrayList, or
        // construction fails with ClassCastException.
        this.items = (ArrayList<T>) items;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position) {

        // Modes are compared as whole strings, so only the exact forms listed here are recognised;
        // any other mode falls through to the null return.
        if (mode.equals("1")) {
            // The fragment receives the whole list plus a position and picks its own item.
            return BasisDetailFragment.newInstance(items, position);
        } else if (mode.equals("1,2") || mode.equals("1,2,3") || mode.equals("2,3") || mode.equals("2")) {
            TestWordBean testWordBean = (TestWordBean) items.get(position);

            // Types 5 and 6 share LookCheseWordLyrics and are told apart by the second argument, 1
            // or 2; type 4 also receives the mode.
            switch (testWordBean.getType()) {
                case 1:
                    return LookPictureWordChoice.newInstance(testWordBean);
                case 2:
                    return ListenWordsChoice.newInstance(testWordBean);
                case 3:
                    return LookPictureWordLyrics.newInstance(testWordBean);
                case 4:
                    return GroupOfWordsFragment.newInstance(testWordBean, mode);
                case 5:
                    return LookCheseWordLyrics.newInstance(testWordBean, 1);
                case 6:
                    return LookCheseWordLyrics.newInstance(testWordBean, 2);
                // An unknown type leaves the switch and reaches the null return at the end.
                default:
                    break;
            }
        } else if (mode.equals("0")) {//听写模式

            // The dictation page receives its position and the total page count along with its
            // item.
            return ListenAndWordLyrics.newInstance((WordCardBean) items.get(position), position, items.size());
        }

        return null;
    }
}
