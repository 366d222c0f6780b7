/*
 * Binds BaseTestActivity's six TextViews from the view tree with Butter Knife and clears them on
 * unbind. The layout must contain all six ids, or binding fails when the activity is created.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class BaseTestActivity_ViewBinding implements Unbinder {
    private BaseTestActivity target;

    @UiThread
    public BaseTestActivity_ViewBinding(BaseTestActivity activity) {
        // Uses the activity's decor view as the root for the view lookups.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public BaseTestActivity_ViewBinding(BaseTestActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and
        // names the field in the message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.subject_head_title, "field 'titleTv'", TextView.class);
        target.introTv = Utils.findRequiredViewAsType(source, R.id.subject_head_intro, "field 'introTv'", TextView.class);
        target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
        target.botIntroTv = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'botIntroTv'", TextView.class);
        target.scoreTv = Utils.findRequiredViewAsType(source, R.id.test_bottom_scores, "field 'scoreTv'", TextView.class);
        target.scoresTv = Utils.findRequiredViewAsType(source, R.id.test_bottom_score, "field 'scoresTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseTestActivity target = this.target;
        // A second unbind throws instead of clearing the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.introTv = null;
        target.videoTime = null;
        target.botIntroTv = null;
        target.scoreTv = null;
        target.scoresTv = null;
    }
}
