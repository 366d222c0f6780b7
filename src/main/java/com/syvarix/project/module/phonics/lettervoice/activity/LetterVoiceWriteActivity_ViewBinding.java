/*
 * Connects the activity's close, instructions and next buttons to its onClick method through
 * ButterKnife's debouncing click listeners, keeping each view so that unbind can detach it.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BasePlayActivity_ViewBinding;

public class LetterVoiceWriteActivity_ViewBinding extends BasePlayActivity_ViewBinding {
  private LetterVoiceWriteActivity target;

  private View instrButton;

  private View nextButton;

  private View closeButton;

  @UiThread
  public LetterVoiceWriteActivity_ViewBinding(LetterVoiceWriteActivity target) {
    // Looks the buttons up in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LetterVoiceWriteActivity_ViewBinding(final LetterVoiceWriteActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each button is required in the layout; a missing one fails here, naming the method it was
    // meant for.
    view = Utils.findRequiredView(source, R.id.subject_head_close, "method 'onClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.instr_btn, "method 'onClick'");
    instrButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the target is cleared on the first.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the views are released so no click reaches the activity after
    // unbinding.
    closeButton.setOnClickListener(null);
    closeButton = null;
    instrButton.setOnClickListener(null);
    instrButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;

    super.unbind();
  }
}
