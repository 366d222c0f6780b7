/*
 * Connects ConsonantTeachActivity's annotated fields and click handler to views under a given
 * root, using ButterKnife helpers. The constructor looks up each required view and assigns it to
 * the activity field. It gives the close, instruction and next buttons debouncing listeners that
 * all forward to the activity's single onClick, which tells them apart by view id. unbind reverses
 * this by nulling the activity fields and detaching the three listeners, and it may run only once.
 */
package com.syvarix.project.module.phonics.consonant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.syvarix.project.R;

public class ConsonantTeachActivity_ViewBinding implements Unbinder {
  private ConsonantTeachActivity target;

  /**
   * References are kept only so unbind can detach their listeners.
   */
  private View subjectHeadCloseView;
  private View instrBtnView;
  private View nextBtnView;

  @UiThread
  public ConsonantTeachActivity_ViewBinding(ConsonantTeachActivity activity) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ConsonantTeachActivity_ViewBinding(final ConsonantTeachActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the
    // description string names the field in that error.
    target.teachHead = Utils.findRequiredViewAsType(source, R.id.subject_head_title, "field 'teachHead'", TextView.class);
    target.teachTitle = Utils.findRequiredViewAsType(source, R.id.subject_head_intro, "field 'teachTitle'", TextView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", JZVideoPlayerStandard.class);
    target.eNumText = Utils.findRequiredViewAsType(source, R.id.e_num, "field 'eNumText'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.subject_head_close, "method 'onClick'");
    subjectHeadCloseView = view;
    // The debouncing listener drops clicks that follow too closely after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.instr_btn, "method 'onClick'");
    instrBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsonantTeachActivity target = this.target;
    // Clearing target first marks the binding as released, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teachHead = null;
    target.teachTitle = null;
    target.videoTime = null;
    target.mVideoView = null;
    target.eNumText = null;
    target.radioGroup = null;
    target.rootView = null;

    // Detaching listeners stops the buttons from holding references back to the activity.
    subjectHeadCloseView.setOnClickListener(null);
    subjectHeadCloseView = null;
    instrBtnView.setOnClickListener(null);
    instrBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
