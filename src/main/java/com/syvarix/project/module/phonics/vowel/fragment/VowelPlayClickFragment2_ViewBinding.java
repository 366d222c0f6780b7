/*
 * Binds the quiz fragment's two LinearLayouts, the tab strip and the answer area, by id on the UI
 * thread, and clears them again in unbind.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class VowelPlayClickFragment2_ViewBinding implements Unbinder {
    private VowelPlayClickFragment2 target;

    @UiThread
    public VowelPlayClickFragment2_ViewBinding(VowelPlayClickFragment2 target, View source) {
        this.target = target;

        // The lookup fails at once if the inflated layout lacks either id.
        target.mTopParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'mTopParent'", LinearLayout.class);
        target.mMainParent = Utils.findRequiredViewAsType(source, R.id.main_parent, "field 'mMainParent'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VowelPlayClickFragment2 target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        ;
        this.target = null;

        target.mTopParent = null;
        target.mMainParent = null;
    }
}
