/*
 * Connects the fragment's annotated view fields to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each id in the source view with
 * findRequiredViewAsType, which throws when a view is missing or has the wrong type, so the layout
 * must contain all fifteen ids. unbind() nulls the same fields and clears its target, so it may be
 * called only once; a second call throws IllegalStateException. The fragment gets this object from
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.syvarix.project.module.phonics.letter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class LetterMatchFragment_ViewBinding implements Unbinder {
    private LetterMatchFragment target;

    @UiThread
    public LetterMatchFragment_ViewBinding(LetterMatchFragment target, View source) {
        this.target = target;

        // The quoted string names the field in the exception message if the lookup fails.
        target.bottomParent = Utils.findRequiredViewAsType(source, R.id.bottom_parent, "field 'bottomParent'", LinearLayout.class);
        target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", RelativeLayout.class);
        target.mFlowerImage = Utils.findRequiredViewAsType(source, R.id.flower_image, "field 'mFlowerImage'", ImageView.class);
        target.mFlowerImage2 = Utils.findRequiredViewAsType(source, R.id.flower_image2, "field 'mFlowerImage2'", ImageView.class);
        target.mFlowerImage3 = Utils.findRequiredViewAsType(source, R.id.flower_image3, "field 'mFlowerImage3'", ImageView.class);
        target.mFlowerImage4 = Utils.findRequiredViewAsType(source, R.id.flower_image4, "field 'mFlowerImage4'", ImageView.class);
        target.box1 = Utils.findRequiredViewAsType(source, R.id.box1, "field 'box1'", ImageView.class);
        target.box2 = Utils.findRequiredViewAsType(source, R.id.box2, "field 'box2'", ImageView.class);
        target.box3 = Utils.findRequiredViewAsType(source, R.id.box3, "field 'box3'", ImageView.class);
        target.box4 = Utils.findRequiredViewAsType(source, R.id.box4, "field 'box4'", ImageView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
        target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
        target.boxParent = Utils.findRequiredViewAsType(source, R.id.parent4, "field 'boxParent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LetterMatchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind() fail the check above.
        this.target = null;

        target.bottomParent = null;
        target.mParent = null;
        target.mFlowerImage = null;
        target.mFlowerImage2 = null;
        target.mFlowerImage3 = null;
        target.mFlowerImage4 = null;
        target.box1 = null;
        target.box2 = null;
        target.box3 = null;
        target.box4 = null;
        target.text1 = null;
        target.text2 = null;
        target.text3 = null;
        target.text4 = null;
        target.boxParent = null;
    }
}
