/*
 * Binds RankingListFragment2's RecyclerView from the layout into its recyclerView2 field and
 * clears it again. The constructor fails through ButterKnife if recycler_view2 is missing. unbind
 * may run once, because a second call throws IllegalStateException.
 */
package com.syvarix.project.module.myspace.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class RankingListFragment2_ViewBinding implements Unbinder {
    private RankingListFragment2 target;

    @UiThread
    public RankingListFragment2_ViewBinding(RankingListFragment2 target, View source) {
        this.target = target;

        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerView2'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingListFragment2 target = this.target;
        // this.target is cleared right after this check, so this check is what rejects a second
        // unbind call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView2 = null;
    }
}
