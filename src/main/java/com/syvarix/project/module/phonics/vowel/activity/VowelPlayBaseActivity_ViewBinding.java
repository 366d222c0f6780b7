/*
 * Wires VowelPlayBaseActivity's header text views and its next, instructions and close buttons to
 * the layout, on top of the bindings that BasePlayActivity_ViewBinding makes. The constructor
 * binds the parent's views first and then its own; unbind clears its own fields and listeners
 * before handing off to the parent. All three buttons forward to the activity's single onClick,
 * which tells them apart by id.
 */
package com.syvarix.project.module.phonics.vowel.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BasePlayActivity_ViewBinding;

public class VowelPlayBaseActivity_ViewBinding extends BasePlayActivity_ViewBinding {
    private VowelPlayBaseActivity target;

    @UiThread
    public VowelPlayBaseActivity_ViewBinding(VowelPlayBaseActivity target) {
        // Without an explicit root view, the lookups run in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public VowelPlayBaseActivity_ViewBinding(final VowelPlayBaseActivity target, View source) {
        // The parent binds first, so the base fields are set before these lookups run.
        super(target, source);
        this.target = target;

        target.mPlayTitle = Utils.findRequiredViewAsType(source, R.id.subject_head_intro, "field 'mPlayTitle'", TextView.class);
        target.mPlayText = Utils.findRequiredViewAsType(source, R.id.subject_head_title, "field 'mPlayText'", TextView.class);
        target.mECoinText = Utils.findRequiredViewAsType(source, R.id.e_num, "field 'mECoinText'", TextView.class);
        View view;
        // These buttons have no field; only their listeners are bound, and the views are kept so
        // unbind can detach them.
        view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
        nextBtnSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.instr_btn, "method 'onClick'");
        instrBtnSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.subject_head_close, "method 'onClick'");
        closeSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VowelPlayBaseActivity target = this.target;
        if (target == null) {
            // Calling unbind twice throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPlayTitle = null;
        target.mPlayText = null;
        target.mECoinText = null;

        nextBtnSource.setOnClickListener(null);
        nextBtnSource = null;
        instrBtnSource.setOnClickListener(null);
        instrBtnSource = null;
        closeSource.setOnClickListener(null);
        closeSource = null;

        // The parent is unbound last, after this class's own listeners are removed.
        super.unbind();
    }

    private View nextBtnSource;
    private View instrBtnSource;
    private View closeSource;
}
