/*
 * Looks up the head image, nickname text and follow icon of a BestUserAdapter.ViewHolder by id and
 * type, assigns them to the holder, and nulls them on unbind.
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

public class BestUserAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BestUserAdapter.ViewHolder target;

    @UiThread
    public BestUserAdapter$ViewHolder_ViewBinding(BestUserAdapter.ViewHolder target, View source) {
        this.target = target;
        // A missing id or a view of another class throws when the holder is built, naming the
        // field in the message.
        target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
        target.nicknameText = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nicknameText'", TextView.class);
        target.followIcon = Utils.findRequiredViewAsType(source, R.id.follow_icon, "field 'followIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws, since target is cleared by the first call.
        BestUserAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headImage = null;
        target.nicknameText = null;
        target.followIcon = null;
    }
}
