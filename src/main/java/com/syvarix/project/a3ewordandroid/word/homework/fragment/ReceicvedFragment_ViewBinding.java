/*
 * Connects ReceicvedFragment's annotated fields to views in the inflated layout and sends clicks
 * on the class label and its container to onViewClicked. The constructor looks up each id in the
 * source view and throws if a required view is missing or has the wrong type. unbind reverses this
 * by clearing the fields and both click listeners. It may run only once.
 */
package com.syvarix.project.a3ewordandroid.word.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.syvarix.project.R;

public class ReceicvedFragment_ViewBinding implements Unbinder {
    private ReceicvedFragment target;

    /**
     * Kept so unbind can remove the click listeners set here.
     */
    private View tvClassView;
    private View llClassView;

    @UiThread
    public ReceicvedFragment_ViewBinding(final ReceicvedFragment target, View source) {
        this.target = target;

        target.recyclerHomework = Utils.findRequiredViewAsType(source, R.id.recycler_homework, "field 'recyclerHomework'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
        target.tvClass = Utils.castView(view, R.id.tv_class, "field 'tvClass'", TextView.class);
        tvClassView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
        // onViewClicked; the same handler serves both views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
        target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
        llClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", TextView.class);
        target.easyRefresh = Utils.findRequiredViewAsType(source, R.id.easy_refresh, "field 'easyRefresh'", EasyRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
        target.tvEmpty1 = Utils.findRequiredViewAsType(source, R.id.tv_empty1, "field 'tvEmpty1'", TextView.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceicvedFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerHomework = null;
        target.tvClass = null;
        target.llClass = null;
        target.viewLine = null;
        target.easyRefresh = null;
        target.tvEmpty = null;
        target.llNodata = null;
        target.tvEmpty1 = null;
        target.llData = null;

        // Detaching the listeners stops the views from calling into the fragment after unbind.
        tvClassView.setOnClickListener(null);
        tvClassView = null;
        llClassView.setOnClickListener(null);
        llClassView = null;
    }
}
