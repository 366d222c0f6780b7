/*
 * Binds LetterPlayClickActivity's annotated views and click handlers. The constructor fills four
 * view fields by id and routes clicks on the next, instruction and close buttons to the activity's
 * onClick through debouncing listeners. unbind clears those fields and listeners, then the
 * superclass bindings, and may run only once.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BasePlayActivity_ViewBinding;
import com.syvarix.project.widget.gameview.FreeFlutterView;

public class LetterPlayClickActivity_ViewBinding extends BasePlayActivity_ViewBinding {
  private LetterPlayClickActivity target;

  private View viewNextBtn;

  private View viewInstrBtn;

  private View viewSubjectHeadClose;

  @UiThread
  public LetterPlayClickActivity_ViewBinding(LetterPlayClickActivity target) {
    // Binds against the activity window's decor view, so ids are looked up in the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LetterPlayClickActivity_ViewBinding(final LetterPlayClickActivity target, View source) {
    // Base bindings are made first, then this activity's own.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain all four.
    target.mPlayIntro = Utils.findRequiredViewAsType(source, R.id.subject_head_intro, "field 'mPlayIntro'", TextView.class);
    target.mPlayTitle = Utils.findRequiredViewAsType(source, R.id.subject_head_title, "field 'mPlayTitle'", TextView.class);
    target.mENum = Utils.findRequiredViewAsType(source, R.id.e_num, "field 'mENum'", TextView.class);
    target.mAnimatorParent = Utils.findRequiredViewAsType(source, R.id.animator_parent, "field 'mAnimatorParent'", FreeFlutterView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    viewNextBtn = view;
    // A debouncing listener drops a click that arrives right after another, so one tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.instr_btn, "method 'onClick'");
    viewInstrBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.subject_head_close, "method 'onClick'");
    viewSubjectHeadClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LetterPlayClickActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayIntro = null;
    target.mPlayTitle = null;
    target.mENum = null;
    target.mAnimatorParent = null;

    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
    viewInstrBtn.setOnClickListener(null);
    viewInstrBtn = null;
    viewSubjectHeadClose.setOnClickListener(null);
    viewSubjectHeadClose = null;

    super.unbind();
  }
}
