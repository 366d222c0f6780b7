/*
 * Binds the six TextView fields of LetterTestActivity to their layout views and routes clicks on
 * the close and next buttons to the activity's onClick. Clicks pass through
 * DebouncingOnClickListener, which drops rapid repeat clicks. The one-argument constructor binds
 * against the activity's decor view. unbind clears every field and listener, and a second call
 * fails.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

/**
 * 字母测试页面的视图绑定
 */
public class LetterTestActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a null value marks the bindings as already cleared.
     */
    private LetterTestActivity target;

    /**
     * Kept so that unbind can detach the button's listener.
     */
    private View viewSubjectHeadClose;
    private View viewNextBtn;

    @UiThread
    public LetterTestActivity_ViewBinding(LetterTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LetterTestActivity_ViewBinding(final LetterTestActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not a TextView, so a layout
        // mismatch fails at bind time.
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'mTimeTv'", TextView.class);
        target.mBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'mBottomTitle'", TextView.class);
        target.mFenNum = Utils.findRequiredViewAsType(source, R.id.test_bottom_score, "field 'mFenNum'", TextView.class);
        target.mPlayIntro = Utils.findRequiredViewAsType(source, R.id.subject_head_intro, "field 'mPlayIntro'", TextView.class);
        target.mPlayTitle = Utils.findRequiredViewAsType(source, R.id.subject_head_title, "field 'mPlayTitle'", TextView.class);
        target.bottomScoreText = Utils.findRequiredViewAsType(source, R.id.test_bottom_defen, "field 'bottomScoreText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.subject_head_close, "method 'onClick'");
        viewSubjectHeadClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both buttons share onClick, which tells them apart by view id.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
        viewNextBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LetterTestActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimeTv = null;
        target.mBottomTitle = null;
        target.mFenNum = null;
        target.mPlayIntro = null;
        target.mPlayTitle = null;
        target.bottomScoreText = null;

        // Clearing the listeners drops the references they hold to the activity.
        viewSubjectHeadClose.setOnClickListener(null);
        viewSubjectHeadClose = null;
        viewNextBtn.setOnClickListener(null);
        viewNextBtn = null;
    }
}
