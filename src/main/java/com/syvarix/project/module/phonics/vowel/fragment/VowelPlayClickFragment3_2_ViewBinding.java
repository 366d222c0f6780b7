/*
 * Binds the review fragment's four views by id and sends clicks on the replay image to the
 * fragment's onClick. unbind clears all four fields and removes that click listener, using the
 * binder's own reference to the image view.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.RecountLayout;

public class VowelPlayClickFragment3_2_ViewBinding implements Unbinder {
    private VowelPlayClickFragment3_2 target;

    /**
     * Held separately so unbind can detach the listener after target.recountImage has been nulled.
     */
    private View recountImageView;

    @UiThread
    public VowelPlayClickFragment3_2_ViewBinding(final VowelPlayClickFragment3_2 target, View source) {
        this.target = target;

        View view;
        target.topParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'topParent'", LinearLayout.class);
        target.recountParent = Utils.findRequiredViewAsType(source, R.id.recount_parent, "field 'recountParent'", RecountLayout.class);
        // The image is looked up once as a plain View, then cast for the field and reused for the
        // click wiring.
        view = Utils.findRequiredView(source, R.id.recount_image, "field 'recountImage' and method 'onClick'");
        target.recountImage = Utils.castView(view, R.id.recount_image, "field 'recountImage'", ImageView.class);
        recountImageView = view;
        // DebouncingOnClickListener drops a tap that arrives while an earlier debounced click is
        // still pending, so a rapid double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.wordImage = Utils.findRequiredViewAsType(source, R.id.word_image, "field 'wordImage'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VowelPlayClickFragment3_2 target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        ;
        this.target = null;

        target.topParent = null;
        target.recountParent = null;
        target.recountImage = null;
        target.wordImage = null;

        recountImageView.setOnClickListener(null);
        recountImageView = null;
    }
}
