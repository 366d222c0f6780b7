/*
 * Fills the four view fields of an AchievementAdapter.ViewHolder from its item view by id and
 * expected type, and sets them back to null on unbind; the holder's constructor reaches this
 * through ButterKnife.bind.
 */
package com.syvarix.project.module.funlevelreading.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class AchievementAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AchievementAdapter.ViewHolder target;

    @UiThread
    public AchievementAdapter$ViewHolder_ViewBinding(AchievementAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws at once, with a message naming the field, if the id is absent from
        // the inflated layout or the view has another type, so the item layout must contain all
        // four ids.
        target.unitText = Utils.findRequiredViewAsType(source, R.id.unit_text, "field 'unitText'", TextView.class);
        target.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'", TextView.class);
        target.soundImage = Utils.findRequiredViewAsType(source, R.id.sound_image, "field 'soundImage'", ImageView.class);
        target.unitContentText = Utils.findRequiredViewAsType(source, R.id.unit_content_text, "field 'unitContentText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws instead of clearing again.
        AchievementAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.unitText = null;
        target.scoreText = null;
        target.soundImage = null;
        target.unitContentText = null;
    }
}
