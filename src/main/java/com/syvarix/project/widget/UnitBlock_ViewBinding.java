/*
 * Fills the four annotated view fields of a UnitBlock from its inflated root, and clears them
 * again on unbind. Each lookup throws, with a message naming the field, when the id is missing or
 * the view has another type.
 */
package com.syvarix.project.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class UnitBlock_ViewBinding implements Unbinder {
    private UnitBlock target;

    @UiThread
    public UnitBlock_ViewBinding(UnitBlock target, View source) {
        // Kept so that unbind clears the fields of this same object.
        this.target = target;

        target.mContentImg = Utils.findRequiredViewAsType(source, R.id.letter_voice_item_img, "field 'mContentImg'", ImageView.class);
        target.mStateImg = Utils.findRequiredViewAsType(source, R.id.letter_voice_item_state_img, "field 'mStateImg'", ImageView.class);
        target.mStateGf = Utils.findRequiredViewAsType(source, R.id.letter_voice_item_state_gf, "field 'mStateGf'", GifView.class);
        target.letterVoiceBgImg = Utils.findRequiredViewAsType(source, R.id.letter_voice_bg_img, "field 'letterVoiceBgImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnitBlock target = this.target;
        // Clearing target first makes unbind single-use: a second call throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentImg = null;
        target.mStateImg = null;
        target.mStateGf = null;
        target.letterVoiceBgImg = null;
    }
}
