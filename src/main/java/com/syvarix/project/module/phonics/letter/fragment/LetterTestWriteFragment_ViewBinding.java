/*
 * Connects the fragment's annotated view fields to views found by id in the inflated root, and
 * clears them again. The constructor looks up each id and casts the view to its field's type.
 * Utils.findRequiredViewAsType fails with an exception that names the field when a view is missing
 * or has the wrong type. unbind nulls every field so the fragment keeps no views after
 * onDestroyView.
 */
package com.syvarix.project.module.phonics.letter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class LetterTestWriteFragment_ViewBinding implements Unbinder {
    private LetterTestWriteFragment target;

    @UiThread
    public LetterTestWriteFragment_ViewBinding(LetterTestWriteFragment target, View source) {
        this.target = target;

        target.mTopParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'mTopParent'", LinearLayout.class);
        target.showImage = Utils.findRequiredViewAsType(source, R.id.show_image, "field 'showImage'", ImageView.class);
        target.textDes = Utils.findRequiredViewAsType(source, R.id.text_des, "field 'textDes'", TextView.class);
        target.mResult = Utils.findRequiredViewAsType(source, R.id.result, "field 'mResult'", TextView.class);
        target.mResultIcon = Utils.findRequiredViewAsType(source, R.id.result_icon, "field 'mResultIcon'", ImageView.class);
        target.keyboardParent = Utils.findRequiredViewAsType(source, R.id.keyboard_parent, "field 'keyboardParent'", LinearLayout.class);
        target.mShowTime = Utils.findRequiredViewAsType(source, R.id.time_count, "field 'mShowTime'", TextView.class);
        target.mRightLetter = Utils.findRequiredViewAsType(source, R.id.right_letter, "field 'mRightLetter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LetterTestWriteFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated call hits the check above.
        this.target = null;

        target.mTopParent = null;
        target.showImage = null;
        target.textDes = null;
        target.mResult = null;
        target.mResultIcon = null;
        target.keyboardParent = null;
        target.mShowTime = null;
        target.mRightLetter = null;
    }
}
