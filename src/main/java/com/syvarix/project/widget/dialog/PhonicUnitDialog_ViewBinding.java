/*
 * Attaches PhonicUnitDialog's parent layout and pager fields and routes eight clickable views to
 * its onViewClicked. The constructors assign the found views straight into the dialog's
 * package-visible fields. They wrap every click in a debouncing listener and keep each clickable
 * view so unbind can detach it later. unbind clears the dialog's fields and its own references,
 * and it refuses to run a second time.
 */
package com.syvarix.project.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class PhonicUnitDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private PhonicUnitDialog target;

    /**
     * Held only so unbind can remove the click listener from each view.
     */
    private View closeImage;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View submitText;
    private View cancelText;

    @UiThread
    public PhonicUnitDialog_ViewBinding(PhonicUnitDialog target) {
        // Looks up views under the window's decor view, which requires the dialog's content to be
        // set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhonicUnitDialog_ViewBinding(final PhonicUnitDialog target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of the wrong type, makes this throw with the quoted field name
        // rather than leaving the field null.
        target.viewParent = Utils.findRequiredViewAsType(source, R.id.view_parent, "field 'viewParent'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // The same local variable is reused for each clickable view. Every listener passes the
        // clicked view to onViewClicked, which chooses the action by id.
        view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
        closeImage = view;
        // The debouncing wrapper ignores a click that comes before the re-enable step it posts to
        // the main thread after the previous click. A rapid double tap is therefore handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view1, "method 'onViewClicked'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view2, "method 'onViewClicked'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view3, "method 'onViewClicked'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view4, "method 'onViewClicked'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view5, "method 'onViewClicked'");
        view5 = view;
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
        PhonicUnitDialog target = this.target;
        // Throws on a second call, because target was nulled by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The dialog's view fields are null from here on, so it must not touch viewParent or
        // viewPager after unbinding.
        target.viewParent = null;
        target.viewPager = null;

        // Clearing each listener before dropping the view reference stops the views from keeping
        // the dialog reachable.
        closeImage.setOnClickListener(null);
        closeImage = null;

        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        submitText.setOnClickListener(null);
        submitText = null;
        cancelText.setOnClickListener(null);
        cancelText = null;
    }
}
