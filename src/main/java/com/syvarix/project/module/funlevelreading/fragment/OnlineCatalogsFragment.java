/*
 * Hosts a tabbed pager of online book lists, one tab per entry of the level_reading_online string
 * array. The BookListPagerAdapter is built with the child fragment manager, so the per-tab
 * fragments belong to this fragment. The tab strip is linked to the pager so that tab taps and
 * swipes stay in step.
 */
package com.syvarix.project.module.funlevelreading.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;
import com.syvarix.project.module.funlevelreading.adapter.BookListPagerAdapter;

public class OnlineCatalogsFragment extends BaseFragment {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.pager_tab)
    TabLayout pagerTab;
    Unbinder unbinder;
    private View rootView;

    public static OnlineCatalogsFragment newInstance(int module) {
        Bundle args = new Bundle();
        args.putInt("module", module);
        OnlineCatalogsFragment fragment = new OnlineCatalogsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share_read_online_catalogs, null);
        unbinder = ButterKnife.bind(this, rootView);
        String[] tabs = getResources().getStringArray(R.array.level_reading_online);
        BookListPagerAdapter adapter = new BookListPagerAdapter(getChildFragmentManager(), tabs, 0);
        viewPager.setAdapter(adapter);
        // After linking, the tab titles come from the pager adapter's page titles.
        pagerTab.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
