/*
 * Looks up the icon and the two text views of a MyOrderAdapter row by id and stores them in the
 * holder's fields; unbind later drops them. ButterKnife.bind in the holder constructor creates
 * this binding, so these ids must exist in the row layout.
 */
package com.syvarix.project.module.myspace.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class MyOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyOrderAdapter.ViewHolder target;

    @UiThread
    public MyOrderAdapter$ViewHolder_ViewBinding(MyOrderAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, if the id is missing from source or
        // the view has another type.
        target.moduleIcon = Utils.findRequiredViewAsType(source, R.id.module_icon, "field 'moduleIcon'", ImageView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
        target.desText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'desText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderAdapter.ViewHolder target = this.target;
        // A second unbind call fails here, since target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.moduleIcon = null;
        target.nameText = null;
        target.desText = null;
    }
}
