/*
 * Connects LevelReadingUnitDialog's layout to its fields and click handler, and can undo that
 * connection. The constructors look up the parent layout and the pager by id and assign them
 * straight into the dialog's package-visible fields. They then attach a debouncing click listener
 * to each of the eight clickable views, all forwarding to onViewClicked. Those views are kept so
 * unbind can detach their listeners and drop every reference, after which the binding cannot be
 * used again.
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

public class LevelReadingUnitDialog_ViewBinding implements Unbinder {
    /**
     * A null value here marks the binding as already cleared, and unbind checks this before doing
     * anything.
     */
    private LevelReadingUnitDialog target;

    /**
     * Kept only so unbind can take the click listener off each view. None of these references is
     * read anywhere else.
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
    public LevelReadingUnitDialog_ViewBinding(LevelReadingUnitDialog target) {
        // Searches the whole window decor view, so the dialog's content must already be set or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LevelReadingUnitDialog_ViewBinding(final LevelReadingUnitDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, with a message naming the quoted field, when the id is
        // absent or the view has a different type. A field is therefore never silently left null.
        target.viewParent = Utils.findRequiredViewAsType(source, R.id.view_parent, "field 'viewParent'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // One local variable is reused for every clickable view. Each listener passes the clicked
        // view on, so onViewClicked can switch on its id.
        view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
        closeImage = view;
        // The debouncing listener ignores a second click that arrives before its posted re-enable
        // step has run on the main thread. A quick double tap on submit therefore reaches
        // onViewClicked once.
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
        LevelReadingUnitDialog target = this.target;
        // A second call to unbind throws, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this point the dialog's viewParent and viewPager are null and must not be used.
        target.viewParent = null;
        target.viewPager = null;

        // Listeners are removed before the references are dropped, so the views stop keeping the
        // dialog reachable through their click handlers.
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
