/*
 * Connects PurchaseHistoryActivity to its layout. It fills the recycler, empty-state and tab
 * fields from a view tree and sends clicks on close_image to onViewClicked. The superclass binds
 * its own views first, and unbind clears this class's references before delegating back to the
 * superclass.
 */
package com.syvarix.project.module.myspace.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class PurchaseHistoryActivity_ViewBinding extends BaseSpaceActivity_ViewBinding {
    private PurchaseHistoryActivity target;

    private View closeImage;

    @UiThread
    public PurchaseHistoryActivity_ViewBinding(PurchaseHistoryActivity target) {
        // Uses the window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchaseHistoryActivity_ViewBinding(final PurchaseHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup fails if the id is missing or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
        closeImage = view;
        // The debouncing listener ignores rapid repeat clicks before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PurchaseHistoryActivity target = this.target;
        // unbind can run only once, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.noDataLayout = null;
        target.rgType = null;

        // Clearing the listener stops the view from keeping a reference to the activity.
        closeImage.setOnClickListener(null);
        closeImage = null;

        super.unbind();
    }
}
