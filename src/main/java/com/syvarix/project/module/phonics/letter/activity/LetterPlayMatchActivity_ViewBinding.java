/*
 * Binds LetterPlayMatchActivity's views for ButterKnife. The constructor looks up four views from
 * the source view into the activity's fields. It also gives the next, instruction and close
 * buttons debounced click listeners that forward to target.onClick. unbind undoes this once,
 * nulling the fields and listeners before handing off to the parent binding.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BasePlayActivity_ViewBinding;

public class LetterPlayMatchActivity_ViewBinding extends BasePlayActivity_ViewBinding {
  private LetterPlayMatchActivity target;

  private View viewNextBtn;

  private View viewInstrBtn;

  private View viewSubjectHeadClose;

  @UiThread
  public LetterPlayMatchActivity_ViewBinding(LetterPlayMatchActivity target) {
    // Uses the window's decor view as the lookup root, so this form works only once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LetterPlayMatchActivity_ViewBinding(final LetterPlayMatchActivity target, View source) {
    // The parent binding runs first, so base-class views are bound before this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.mPlayIntro = Utils.findRequiredViewAsType(source, R.id.subject_head_intro, "field 'mPlayIntro'", TextView.class);
    target.mPlayTitle = Utils.findRequiredViewAsType(source, R.id.subject_head_title, "field 'mPlayTitle'", TextView.class);
    target.mENum = Utils.findRequiredViewAsType(source, R.id.e_num, "field 'mENum'", TextView.class);
    // A required lookup throws if the id is absent from the source view; the string names the
    // member in that error message.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    this.viewNextBtn = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.instr_btn, "method 'onClick'");
    this.viewInstrBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.subject_head_close, "method 'onClick'");
    this.viewSubjectHeadClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LetterPlayMatchActivity target = this.target;
    // A second unbind call fails here because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment = null;
    target.mPlayIntro = null;
    target.mPlayTitle = null;
    target.mENum = null;

    // Listeners are removed so the views stop holding the activity through the anonymous classes
    // that capture target.
    this.viewNextBtn.setOnClickListener(null);
    this.viewNextBtn = null;
    this.viewInstrBtn.setOnClickListener(null);
    this.viewInstrBtn = null;
    this.viewSubjectHeadClose.setOnClickListener(null);
    this.viewSubjectHeadClose = null;

    super.unbind();
  }
}
