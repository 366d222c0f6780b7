/*
 * Connects the teach screen's seven views to fields on its activity and sends taps on the close,
 * instructions and next buttons to the activity's onClick. unbind clears those fields and detaches
 * the listeners. It implements Unbinder directly and has no base binding to call.
 */
package com.syvarix.project.module.phonics.letter.activity;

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

public class LetterTeachActivity_ViewBinding implements Unbinder {
  private LetterTeachActivity target;

  private View closeTarget;

  private View instrTarget;

  private View nextTarget;

  @UiThread
  public LetterTeachActivity_ViewBinding(LetterTeachActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LetterTeachActivity_ViewBinding(final LetterTeachActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description when the id is missing or the view
    // has the wrong type.
    target.teachHead = Utils.findRequiredViewAsType(source, R.id.subject_head_title, "field 'teachHead'", TextView.class);
    target.teachTitle = Utils.findRequiredViewAsType(source, R.id.subject_head_intro, "field 'teachTitle'", TextView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", JZVideoPlayerStandard.class);
    target.eNumText = Utils.findRequiredViewAsType(source, R.id.e_num, "field 'eNumText'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    // The buttons get no activity field; their Views are kept here only so unbind can remove the
    // listeners.
    view = Utils.findRequiredView(source, R.id.subject_head_close, "method 'onClick'");
    closeTarget = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, and all
    // three buttons share onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.instr_btn, "method 'onClick'");
    instrTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    nextTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterTeachActivity target = this.target;
    // Clearing target first makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teachHead = null;
    target.teachTitle = null;
    target.videoTime = null;
    target.mVideoView = null;
    target.eNumText = null;
    target.radioGroup = null;
    target.rootView = null;

    // The listeners capture the activity, so detaching them lets the views stop referring to it.
    closeTarget.setOnClickListener(null);
    closeTarget = null;
    instrTarget.setOnClickListener(null);
    instrTarget = null;
    nextTarget.setOnClickListener(null);
    nextTarget = null;
  }
}
