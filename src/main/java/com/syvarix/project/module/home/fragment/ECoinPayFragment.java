/*
 * Shows an e-coin record tab that never loads anything. It inflates the shared fans/visitor list
 * layout and turns off both pull-to-refresh and load-more, so the list stays empty and no gesture
 * can ask for data. ECoinUseFragment inherits this view unchanged.
 */
package com.syvarix.project.module.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syvarix.project.R;
import com.syvarix.project.base.BaseFragment;

/**
 * The e-coin top-up (buying e-coins) tab of MyECoinActivity. No endpoint of the app serves these records, so the
 * tab shows the same list as the free e-coin tab, empty.
 */
public class ECoinPayFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fans_visitor_list, container, false);
        XRecyclerView recycler = v.findViewById(R.id.recycler);
        recycler.setPullRefreshEnabled(false);
        recycler.setLoadingMoreEnabled(false);
        return v;
    }
}
