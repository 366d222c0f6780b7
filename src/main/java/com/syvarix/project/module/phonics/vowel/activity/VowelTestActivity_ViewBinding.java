/*
 * Connects VowelTestActivity to its layout. It looks up six TextViews by id into the activity's
 * fields and hooks the close and next buttons to onViewClicked through debouncing listeners. A
 * binding keeps the activity and both button views so unbind can clear every field and listener.
 * unbind may run only once, since a second call finds target null and throws
 * IllegalStateException.
 */
package com.syvarix.project.module.phonics.vowel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class VowelTestActivity_ViewBinding implements Unbinder {
  private VowelTestActivity target;

  private View nextView;

  private View closeView;

  @UiThread
  public VowelTestActivity_ViewBinding(VowelTestActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VowelTestActivity_ViewBinding(final VowelTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.playTitle = Utils.findRequiredViewAsType(source, R.id.subject_head_intro, "field 'playTitle'", TextView.class);
    target.playText = Utils.findRequiredViewAsType(source, R.id.subject_head_title, "field 'playText'", TextView.class);
    target.testTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'testTime'", TextView.class);
    target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tvInstructions'", TextView.class);
    target.scoreTotal = Utils.findRequiredViewAsType(source, R.id.test_bottom_score, "field 'scoreTotal'", TextView.class);
    target.bottomScoreText = Utils.findRequiredViewAsType(source, R.id.test_bottom_defen, "field 'bottomScoreText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subject_head_close, "method 'onViewClicked'");
    closeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved on from the
    // first, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VowelTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.playTitle = null;
    target.playText = null;
    target.testTime = null;
    target.tvInstructions = null;
    target.scoreTotal = null;
    target.bottomScoreText = null;

    closeView.setOnClickListener(null);
    closeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
