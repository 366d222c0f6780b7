/*
 * Connects JoinClassFragment's recycler and empty-state fields to its layout and clears them
 * again. The fragment gets it from ButterKnife.bind and calls its unbind in onDestroyView.
 */
package com.syvarix.project.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

/**
 * JoinClassFragment的绑定
 */
public class JoinClassFragment_ViewBinding implements Unbinder {
    private JoinClassFragment target;

    @UiThread
    public JoinClassFragment_ViewBinding(JoinClassFragment target, View source) {
        this.target = target;

        // Throws if the id is not in the layout or the view has another type, so a layout change
        // surfaces at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tch_cls_mange_recycler, "field 'recyclerView'", RecyclerView.class);

        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinClassFragment target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what the fragment's list callback checks to skip work after the
        // view is destroyed.
        target.recyclerView = null;

        target.noDataLayout = null;

    }
}
