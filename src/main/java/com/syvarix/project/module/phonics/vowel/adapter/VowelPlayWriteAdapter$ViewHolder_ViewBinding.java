/*
 * Binds the eight views of a VowelPlayWriteAdapter.ViewHolder row to the holder's fields by id,
 * and later clears them. The constructor looks up each id inside source with
 * Utils.findRequiredViewAsType, which throws if a view is missing or has another type. unbind sets
 * the same fields to null and may be called only once per binding.
 */
package com.syvarix.project.module.phonics.vowel.adapter;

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

public class VowelPlayWriteAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind; a null value here means the bindings are already cleared.
     */
    private VowelPlayWriteAdapter.ViewHolder target;

    @UiThread
    public VowelPlayWriteAdapter$ViewHolder_ViewBinding(VowelPlayWriteAdapter.ViewHolder target, View source) {
        this.target = target;


        // Each lookup names its field in the description, so a failed lookup is reported by field
        // name. A new @BindView field in the holder needs a matching line here and in unbind.
        target.soundIcon = Utils.findRequiredViewAsType(source, R.id.sound_icon, "field 'soundIcon'", ImageView.class);
        target.answerParent = Utils.findRequiredViewAsType(source, R.id.answer_parent, "field 'answerParent'", LinearLayout.class);
        target.topParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'topParent'", RelativeLayout.class);
        target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.right_answer, "field 'rightAnswer'", TextView.class);
        target.timeIcon = Utils.findRequiredViewAsType(source, R.id.time_icon, "field 'timeIcon'", ImageView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
        target.softKeyParent = Utils.findRequiredViewAsType(source, R.id.soft_key_parent, "field 'softKeyParent'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VowelPlayWriteAdapter.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a second unbind call throws the exception
        // above.
        this.target = null;


        // After these assignments the holder no longer refers to any of the row's views.
        target.soundIcon = null;
        target.answerParent = null;
        target.topParent = null;
        target.rightAnswer = null;
        target.timeIcon = null;
        target.timeText = null;
        target.parent = null;
        target.softKeyParent = null;
    }
}
