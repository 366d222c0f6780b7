/*
 * Binds the mTopParent and mMainParent fields of VowelPlayClickFragment1 by id and sets them back
 * to null in unbind, which throws if it is called twice.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class VowelPlayClickFragment1_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private VowelPlayClickFragment1 target;

    @UiThread
    public VowelPlayClickFragment1_ViewBinding(VowelPlayClickFragment1 target, View source) {
        this.target = target;


        // Both ids must be present in the fragment's layout as LinearLayouts, or
        // findRequiredViewAsType throws.
        target.mTopParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'mTopParent'", LinearLayout.class);
        target.mMainParent = Utils.findRequiredViewAsType(source, R.id.main_parent, "field 'mMainParent'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VowelPlayClickFragment1 target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind call throws before it touches the fields.
        this.target = null;


        target.mTopParent = null;
        target.mMainParent = null;
    }
}
