/*
 * Finds the required GridLayout by id, assigns it to the fragment's contentView, and clears that
 * field again on unbind.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class VowelPlayClickFragment3_1_ViewBinding implements Unbinder {
    private VowelPlayClickFragment3_1 target;

    @UiThread
    public VowelPlayClickFragment3_1_ViewBinding(VowelPlayClickFragment3_1 target, View source) {
        this.target = target;

        // This throws if the layout has no root_view.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'contentView'", GridLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VowelPlayClickFragment3_1 target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        ;
        this.target = null;

        target.contentView = null;
    }
}
