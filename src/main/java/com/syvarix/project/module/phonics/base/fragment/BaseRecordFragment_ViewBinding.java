/*
 * ButterKnife binding for BaseRecordFragment. The constructor finds the required
 * android.R.id.progress ImageView in the source view and assigns it to mProgress, throwing if it
 * is missing or of the wrong type. unbind clears the target and then the field. Calling unbind a
 * second time throws.
 */
package com.syvarix.project.module.phonics.base.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseRecordFragment_ViewBinding implements Unbinder {
    private BaseRecordFragment target;

    @UiThread
    public BaseRecordFragment_ViewBinding(BaseRecordFragment target, View source) {
        this.target = target;

        target.mProgress = Utils.findRequiredViewAsType(source, android.R.id.progress, "field 'mProgress'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseRecordFragment target = this.target;
        // The target is cleared before the view field, so a repeated unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgress = null;
    }
}
