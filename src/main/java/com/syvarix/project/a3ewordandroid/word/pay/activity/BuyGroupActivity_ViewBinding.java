/*
 * Looks up BuyGroupActivity's views in a root view, stores them in the activity's fields and
 * routes clicks on the back icon and the save-money button to onViewClicked. Construct it after
 * the layout is set; unbind() then clears every field and listener, and may be called only once.
 */
package com.syvarix.project.a3ewordandroid.word.pay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

/**
 * Binds BuyGroupActivity's views and its two click handlers. unbind() undoes every binding made here.
 */
public class BuyGroupActivity_ViewBinding implements Unbinder {
    private BuyGroupActivity target;

    /**
     * Kept so unbind() can detach the click listeners; only the two clickable views are held here.
     */
    private View ivBackView;
    private View btnSaveMoneyView;

    @UiThread
    public BuyGroupActivity_ViewBinding(BuyGroupActivity target) {
        // With no root given, the window's decor view is searched, so every view in the window is
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyGroupActivity_ViewBinding(final BuyGroupActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the field when the id is missing,
        // and castView throws when the view is not an ImageView, so a layout mismatch fails at
        // bind time rather than later.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        // The debouncing listener drops repeat clicks arriving in quick succession; both views
        // share onViewClicked, which must tell them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivGroupLeft = Utils.findRequiredViewAsType(source, R.id.iv_group_left, "field 'ivGroupLeft'", ImageView.class);
        target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivGroupRight = Utils.findRequiredViewAsType(source, R.id.iv_group_right, "field 'ivGroupRight'", ImageView.class);
        target.tvExtend = Utils.findRequiredViewAsType(source, R.id.tv_extend, "field 'tvExtend'", TextView.class);
        target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tvOrigin'", TextView.class);
        target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
        target.tvCardDes = Utils.findRequiredViewAsType(source, R.id.tv_card_des, "field 'tvCardDes'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_save_money, "field 'btnSaveMoney' and method 'onViewClicked'");
        target.btnSaveMoney = Utils.castView(view, R.id.btn_save_money, "field 'btnSaveMoney'", Button.class);
        this.btnSaveMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target null and throws, since the fields were already cleared.
        BuyGroupActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivGroupLeft = null;
        target.tvCurrent = null;
        target.tvRight = null;
        target.ivGroupRight = null;
        target.tvExtend = null;
        target.tvOrigin = null;
        target.tvCardType = null;
        target.tvCardDes = null;
        target.tvDes = null;
        target.btnSaveMoney = null;

        // Removing the listeners drops the anonymous listeners, and through them the captured
        // activity, from the views.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnSaveMoneyView.setOnClickListener(null);
        btnSaveMoneyView = null;
    }
}
