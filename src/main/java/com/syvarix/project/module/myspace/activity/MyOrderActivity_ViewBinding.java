/*
 * Binds MyOrderActivity's views for ButterKnife after the base binding runs. It looks up the two
 * text views and the list, casts the two pay icons into fields, and routes clicks on the pay
 * icons, the close icon and the pay button to onViewClicked through debouncing listeners. The
 * clickable views are kept in fields so that unbind can detach their listeners and null every
 * field it set before the base class unbinds.
 */
package com.syvarix.project.module.myspace.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class MyOrderActivity_ViewBinding extends BaseSpaceActivity_ViewBinding {
    private MyOrderActivity target;
    /**
     * Kept only so that unbind can remove its click listener.
     */
    private View closeView;
    private View goPayView;
    private View weixinPayView;
    private View aliPayView;

    @UiThread
    public MyOrderActivity_ViewBinding(MyOrderActivity target) {
        // Binds against the window's decor view, so the layout must already be set on the
        // activity.
        this(target,target.getWindow().getDecorView());
    }
    @UiThread
    public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
        // The base binding runs first, before this class sets its own fields.
        super(target,source);
        this.target = target;
        target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.total_price_text, "field 'totalPriceText'", TextView.class);
        target.orderNumberText = Utils.findRequiredViewAsType(source, R.id.order_number_text, "field 'orderNumberText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        // One lookup serves both the field and the click handler. A missing view throws with this
        // description, and castView throws if the view is not an ImageView.
        View aliPayClick = Utils.findRequiredView(source, R.id.ali_pay, "field 'aliPayImage' and method 'onViewClicked'");
        target.aliPayImage = Utils.castView(aliPayClick,R.id.ali_pay, "field 'aliPayImage'", ImageView.class);
        aliPayView = aliPayClick;
        // DebouncingOnClickListener ignores further clicks until the main thread's pending posts
        // run, so a double tap does not call onViewClicked twice.
        aliPayClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View weixinClick = Utils.findRequiredView(source, R.id.weixin_pay, "field 'weixinPayImage' and method 'onViewClicked'");
        target.weixinPayImage = Utils.castView(weixinClick,R.id.weixin_pay, "field 'weixinPayImage'", ImageView.class);
        weixinPayView = weixinClick;
        weixinClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.onViewClicked(v);
            }
        });

        closeView = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        goPayView = Utils.findRequiredView(source, R.id.go_pay_btn, "method 'onViewClicked'");
        goPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        MyOrderActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.totalPriceText = null;
        target.orderNumberText = null;
        target.recyclerView = null;
        target.aliPayImage = null;
        target.weixinPayImage = null;
        aliPayView.setOnClickListener(null);        aliPayView = null;
        weixinPayView.setOnClickListener(null);        weixinPayView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        goPayView.setOnClickListener(null);
        goPayView = null;
        // The base class is unbound last, after this class's own fields and listeners.
        super.unbind();
    }
}
