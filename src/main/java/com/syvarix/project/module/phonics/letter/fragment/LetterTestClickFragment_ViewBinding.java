/*
 * Connects the four view fields of LetterTestClickFragment to views found by id in an inflated
 * layout, and clears them again on unbind. The constructor fills each field through
 * findRequiredViewAsType, which throws if an id is absent or holds another view type. unbind nulls
 * those fields and the stored target.
 */
package com.syvarix.project.module.phonics.letter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class LetterTestClickFragment_ViewBinding implements Unbinder {
    private LetterTestClickFragment target;

    @UiThread
    public LetterTestClickFragment_ViewBinding(LetterTestClickFragment target, View source) {
        this.target = target;
        // The quoted field names are used only in the exception message when a lookup fails.
        target.mTopParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'mTopParent'", LinearLayout.class);
        target.mParent1 = Utils.findRequiredViewAsType(source, R.id.parent1, "field 'mParent1'", LinearLayout.class);
        target.mParent2 = Utils.findRequiredViewAsType(source, R.id.parent2, "field 'mParent2'", LinearLayout.class);
        target.mShowTime = Utils.findRequiredViewAsType(source, R.id.time_count, "field 'mShowTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LetterTestClickFragment target = this.target;
        // target is nulled by the first unbind, so a second call throws rather than clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTopParent = null;
        target.mParent1 = null;
        target.mParent2 = null;
        target.mShowTime = null;
    }
}
