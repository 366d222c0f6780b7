/*
 * Links CheckUpHomeworkFragment's annotated fields and click handler to views in its inflated
 * layout, and undoes the link on unbind. The constructor looks up three required views by id,
 * casting each to its field type, and installs a debouncing click listener on the class button
 * that forwards to onViewClicked. unbind nulls the target fields and removes that listener; a
 * second call throws.
 */
package com.syvarix.project.module.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CheckUpHomeworkFragment_ViewBinding implements Unbinder {
    private CheckUpHomeworkFragment target;

    @UiThread
    public CheckUpHomeworkFragment_ViewBinding(CheckUpHomeworkFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.select_class_btn, "field 'selectClassBtn' and method 'onViewClicked'");
        target.selectClassBtn = Utils.castView(view, R.id.select_class_btn, "field 'selectClassBtn'", TextView.class);
        // Held here so unbind can detach the click listener after the target's fields are cleared.
        selectClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckUpHomeworkFragment target = this.target;
        if (target == null) {
            // Clearing the target first means any repeated unbind reaches this throw.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.selectClassBtn = null;
        target.noDataLayout = null;

        selectClassView.setOnClickListener(null);
        selectClassView = null;
    }

    private View selectClassView;
}
