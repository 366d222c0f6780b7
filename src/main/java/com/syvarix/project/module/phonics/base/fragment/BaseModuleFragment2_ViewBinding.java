/*
 * ButterKnife binding for BaseModuleFragment2. The constructor looks up each annotated view in the
 * inflated source by id, checks its type and assigns it to the fragment's field. unbind nulls
 * those fields and the reference to the fragment. The fragment gets this object from
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView. A second unbind throws, so
 * the two calls must stay paired.
 */
package com.syvarix.project.module.phonics.base.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.MyJZVideoPlayerStandard;

public class BaseModuleFragment2_ViewBinding implements Unbinder {
    private BaseModuleFragment2 target;

    @UiThread
    public BaseModuleFragment2_ViewBinding(BaseModuleFragment2 target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field when the id is missing from the layout or
        // the view has the wrong type.
        target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", GridLayout.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.module_intro_video_view, "field 'mVideoView'", MyJZVideoPlayerStandard.class);
        target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvForPeople = Utils.findRequiredViewAsType(source, R.id.tv_for_people, "field 'tvForPeople'", TextView.class);
        target.tvCourseInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'tvCourseInfo'", TextView.class);
        target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseModuleFragment2 target = this.target;
        // The target is cleared first, so the binding no longer references the fragment and any
        // later call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from keeping the destroyed view hierarchy alive.
        target.gridLayout = null;
        target.mVideoView = null;
        target.tvLevelName = null;
        target.tvUnit = null;
        target.tvForPeople = null;
        target.tvCourseInfo = null;
        target.tvTarget = null;
    }
}
