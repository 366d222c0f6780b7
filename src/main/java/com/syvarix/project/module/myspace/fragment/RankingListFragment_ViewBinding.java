/*
 * Binds RankingListFragment's RecyclerView, looked up by the recycler_view2 id, into its
 * recyclerView field and nulls it again in unbind. unbind may run once per binding, because a
 * second call throws IllegalStateException.
 */
package com.syvarix.project.module.myspace.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class RankingListFragment_ViewBinding implements Unbinder {
    private RankingListFragment target;

    @UiThread
    public RankingListFragment_ViewBinding(RankingListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target here makes any later unbind call throw at the check above.
        this.target = null;

        target.recyclerView = null;
    }
}
