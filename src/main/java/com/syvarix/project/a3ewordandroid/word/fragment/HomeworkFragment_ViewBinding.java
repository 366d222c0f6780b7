/*
 * Binds HomeworkFragment's radio group and frame layout from the inflated view and clears them on
 * unbind. findRequiredViewAsType throws if an id is missing or the view has another type.
 */
package com.syvarix.project.a3ewordandroid.word.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class HomeworkFragment_ViewBinding implements Unbinder {
  private HomeworkFragment target;

  @UiThread
  public HomeworkFragment_ViewBinding(HomeworkFragment target, View source) {
    this.target = target;

    target.rgHomework = Utils.findRequiredViewAsType(source, R.id.rg_homework, "field 'rgHomework'", RadioGroup.class);
    target.homework_frame_layout = Utils.findRequiredViewAsType(source, R.id.homework_frame_layout, "field 'homework_frame_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // HomeworkFragment calls unbind from onDestroyView, so these fields are null between views.
    target.rgHomework = null;
    target.homework_frame_layout = null;
  }
}
