/*
 * Finds the checkbox, goods icon and seven text views of a ShoppingCartAdapter row by id and
 * assigns them to the holder; unbind nulls all of them. The holder's constructor reaches this
 * through ButterKnife.bind, so item_space_shopping_cart must contain every id with the matching
 * view type.
 */
package com.syvarix.project.module.myspace.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ShoppingCartAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ShoppingCartAdapter.ViewHolder target;

    @UiThread
    public ShoppingCartAdapter$ViewHolder_ViewBinding(ShoppingCartAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, with the quoted field
        // name in its message.
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.moduleIcon = Utils.findRequiredViewAsType(source, R.id.module_icon, "field 'moduleIcon'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.desText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'desText'", TextView.class);
        target.amountTextPre = Utils.findRequiredViewAsType(source, R.id.amount_text_pre, "field 'amountTextPre'", TextView.class);
        target.amountText = Utils.findRequiredViewAsType(source, R.id.amount_text, "field 'amountText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
        target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
        // authText is found under R.id.auth_time_text, the same id the holder's @BindView names,
        // so the two must change together.
        target.authText = Utils.findRequiredViewAsType(source, R.id.auth_time_text, "field 'authText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingCartAdapter.ViewHolder target = this.target;
        // target is cleared before the fields, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkbox = null;
        target.moduleIcon = null;
        target.titleText = null;
        target.desText = null;
        target.amountTextPre = null;
        target.amountText = null;
        target.timeText = null;
        target.statusText = null;
        target.authText = null;
    }
}
