/*
 * Wires AgainTryShareActivity's annotated fields and click handler to views in its window, and
 * undoes that on unbind. The constructor looks up each required view by id, casting it to the
 * field type, and attaches debouncing click listeners that forward to onViewClicked for the back
 * icon and the bottom bar. unbind may run once; it clears the target's view fields and removes
 * both listeners.
 */
package com.syvarix.project.a3ewordandroid.word.pay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class AgainTryShareActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private AgainTryShareActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View ivBackView;
    private View llBottomView;

    @UiThread
    public AgainTryShareActivity_ViewBinding(AgainTryShareActivity target) {
        // The one-argument form binds against the activity's decor view, so the layout must be set
        // before construction.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgainTryShareActivity_ViewBinding(final AgainTryShareActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent, so a layout
        // without these views cannot bind.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one tap cannot trigger
        // onViewClicked twice in a burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are looked up and cast in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onViewClicked'");
        target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        this.llBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgainTryShareActivity target = this.target;
        // A second unbind throws rather than silently running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first means any later unbind attempt hits the check above.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tv0 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.llContent = null;
        target.llBottom = null;
        target.ivIcon = null;
        target.tvName = null;

        // Removing the listeners drops their reference to the activity along with the view fields
        // cleared above.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llBottomView.setOnClickListener(null);
        llBottomView = null;
    }
}
