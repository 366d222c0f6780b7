/*
 * Connects ShoppingCartActivity to its layout: each required view is looked up in the source view
 * and stored in the matching activity field. The close button, pay button, product pay area and
 * history link get debouncing listeners that all call onViewClicked. The views kept in fields here
 * exist so unbind can detach those listeners. unbind nulls each bound field and listener, then
 * hands over to the parent binding, and a second call throws.
 */
package com.syvarix.project.module.myspace.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

/**
 * 购物车页面ViewBinding
 */
public class ShoppingCartActivity_ViewBinding extends BaseSpaceActivity_ViewBinding {

    /**
     * Activity being bound; unbind clears it first so a second call is caught.
     */
    private ShoppingCartActivity target;

    /**
     * Views whose click listeners unbind removes; closeImageView and goPayBtnView are kept only
     * for that, as the activity has no fields for them.
     */
    private View wordPayLlView;
    private View historyOrderView;
    private View closeImageView;
    private View goPayBtnView;

    @UiThread
    public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
        // Uses the window's decor view as the root, so each id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.total_price_text, "field 'totalPriceText'", TextView.class);
        target.discountPriceText = Utils.findRequiredViewAsType(source, R.id.discount_price_text, "field 'discountPriceText'", TextView.class);
        target.amountPaymentText = Utils.findRequiredViewAsType(source, R.id.amount_payment_text, "field 'amountPaymentText'", TextView.class);
        target.currentPriceText = Utils.findRequiredViewAsType(source, R.id.current_price_text, "field 'currentPriceText'", TextView.class);
        target.goodsType = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goodsType'", TextView.class);
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
        target.magicPayLayout = Utils.findRequiredViewAsType(source, R.id.magic_pay_layout, "field 'magicPayLayout'", RelativeLayout.class);
        // wordPayLl is both a field and a click target, so it is found as a plain view, cast for
        // the field and kept for listener removal.
        View wordPayLl = Utils.findRequiredView(source, R.id.word_pay_ll, "field 'wordPayLl' and method 'onViewClicked'");
        target.wordPayLl = Utils.castView(wordPayLl, R.id.word_pay_ll, "field 'wordPayLl'", LinearLayout.class);
        wordPayLlView = wordPayLl;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, which
        // keeps a fast double tap from sending two pay requests.
        wordPayLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.wordPriceBtn = Utils.findRequiredViewAsType(source, R.id.word_price_btn, "field 'wordPriceBtn'", TextView.class);
        target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        View historyOrder = Utils.findRequiredView(source, R.id.history_order, "field 'historyOrder' and method 'onViewClicked'");
        target.historyOrder = Utils.castView(historyOrder, R.id.history_order, "field 'historyOrder'", TextView.class);
        historyOrderView = historyOrder;
        historyOrder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Close and pay buttons have no activity field; only their listeners are attached.
        this.closeImageView = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
        this.closeImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.goPayBtnView = Utils.findRequiredView(source, R.id.go_pay_btn, "method 'onViewClicked'");
        this.goPayBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared before the views are nulled, so a
        // repeated call reaches the exception above.
        ShoppingCartActivity target = this.target;
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.recyclerView = null;
            target.totalPriceText = null;
            target.discountPriceText = null;
            target.amountPaymentText = null;
            target.currentPriceText = null;
            target.goodsType = null;
            target.rgType = null;
            target.magicPayLayout = null;
            target.wordPayLl = null;
            target.wordPriceBtn = null;
            target.tvUseTime = null;
            target.tvStatus = null;
            target.tvTime = null;
            target.historyOrder = null;

            // Removing the listeners drops the activity references held by the anonymous
            // listeners.
            wordPayLlView.setOnClickListener(null);
            wordPayLlView = null;
            historyOrderView.setOnClickListener(null);
            historyOrderView = null;
            closeImageView.setOnClickListener(null);
            closeImageView = null;
            goPayBtnView.setOnClickListener(null);
            goPayBtnView = null;

            // Parent cleanup runs last, after this class's own fields are cleared.
            super.unbind();
        }
    }
}
