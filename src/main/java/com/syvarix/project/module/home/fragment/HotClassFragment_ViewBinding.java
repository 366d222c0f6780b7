/*
 * Connects HotClassFragment's annotated fields to the views in its layout and releases them again.
 * ButterKnife.bind creates it, and its unbind is what the fragment calls in onDestroyView.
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
 * HotClassFragment的绑定
 */
public class HotClassFragment_ViewBinding implements Unbinder {
    private HotClassFragment target;

    @UiThread
    public HotClassFragment_ViewBinding(HotClassFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the named
        // type, so a mismatch shows up at bind time.
        target.hotClassRecycler = Utils.findRequiredViewAsType(source, R.id.tch_cls_mange_recycler, "field 'hotClassRecycler'", RecyclerView.class);

        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotClassFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what lets the fragment's late network callbacks detect that the
        // view is gone.
        target.hotClassRecycler = null;

        target.noDataLayout = null;

    }
}
