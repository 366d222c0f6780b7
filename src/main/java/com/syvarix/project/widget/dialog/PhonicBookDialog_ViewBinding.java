/*
 * Binds PhonicBookDialog's RecyclerView field and routes clicks on the close, submit and cancel
 * views to onViewClicked, and unbind reverses all of it. A lookup throws an exception when an id
 * is missing. Clicks pass through a debouncing listener, and unbind may run only once.
 */
package com.syvarix.project.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class PhonicBookDialog_ViewBinding implements Unbinder {
    private PhonicBookDialog target;

    private View closeImage;
    private View submitText;
    private View cancelText;

    @UiThread
    public PhonicBookDialog_ViewBinding(PhonicBookDialog target) {
        // Uses the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhonicBookDialog_ViewBinding(final PhonicBookDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
        closeImage = view;
        // Each listener forwards the clicked view so onViewClicked can tell the three ids apart.
        // Debouncing keeps a rapid double tap from being handled twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_text, "method 'onViewClicked'");
        submitText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_text, "method 'onViewClicked'");
        cancelText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag. Null means unbind already ran, and a second call
        // throws.
        PhonicBookDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;

        // Listeners are detached before the references are dropped, so the views no longer keep
        // the dialog reachable.
        closeImage.setOnClickListener(null);
        closeImage = null;

        submitText.setOnClickListener(null);
        submitText = null;
        cancelText.setOnClickListener(null);
        cancelText = null;
    }
}
