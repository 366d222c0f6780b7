/*
 * Finds the four text views and two buttons of a PurchaseHistoryAdapter row by id and assigns them
 * to the holder, and unbind clears them again. The holder's constructor reaches this through
 * ButterKnife.bind, so all six ids must be in item_purchase_history.
 */
package com.syvarix.project.module.myspace.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class PurchaseHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PurchaseHistoryAdapter.ViewHolder target;

    @UiThread
    public PurchaseHistoryAdapter$ViewHolder_ViewBinding(PurchaseHistoryAdapter.ViewHolder target, View source) {
        this.target = target;

        // Any id absent from source, or bound to a view of another type, makes the lookup throw
        // with the quoted field name in the message.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.total_price_text, "field 'totalPriceText'", TextView.class);
        target.orderIdText = Utils.findRequiredViewAsType(source, R.id.order_id_text, "field 'orderIdText'", TextView.class);
        target.orderTimeText = Utils.findRequiredViewAsType(source, R.id.order_time_text, "field 'orderTimeText'", TextView.class);
        target.goPayBtn = Utils.findRequiredViewAsType(source, R.id.go_pay_btn, "field 'goPayBtn'", Button.class);
        target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseHistoryAdapter.ViewHolder target = this.target;
        // target is nulled before the fields are, so a second unbind stops here with
        // IllegalStateException instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.totalPriceText = null;
        target.orderIdText = null;
        target.orderTimeText = null;
        target.goPayBtn = null;
        target.deleteBtn = null;
    }
}
