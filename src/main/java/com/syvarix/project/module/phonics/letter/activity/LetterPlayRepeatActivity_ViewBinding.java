/*
 * Connects the letter play-repeat screen's views to fields on its activity and sends every tap to
 * the activity's single onViewClicked handler, then reverses all of it on unbind. The constructor
 * lets the base binding run first and then looks up this screen's own views. Each clickable view
 * is remembered here so unbind can remove its listener. unbind clears this class's own references
 * first and calls the base unbind last, so bind and unbind nest in opposite order.
 */
package com.syvarix.project.module.phonics.letter.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.base.activity.BasePlayActivity_ViewBinding;
import com.syvarix.project.module.phonics.letter.view.NoScrollViewPager;
import com.syvarix.project.widget.GifView;

public class LetterPlayRepeatActivity_ViewBinding extends BasePlayActivity_ViewBinding {
  private LetterPlayRepeatActivity target;

  /**
   * Each stored View is the same object whose listener was set in the constructor; unbind needs it
   * to detach that listener.
   */
  private View leftImageTarget;

  private View rightImageTarget;

  private View gifViewTarget;

  private View ivPlayTarget;

  private View nextButtonTarget;

  private View instrButtonTarget;

  private View closeButtonTarget;

  @UiThread
  public LetterPlayRepeatActivity_ViewBinding(LetterPlayRepeatActivity target) {
    // Uses the window's decor view as the search root, so any id in the whole window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LetterPlayRepeatActivity_ViewBinding(final LetterPlayRepeatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted description becomes part of that error message.
    target.mPlayIntro = Utils.findRequiredViewAsType(source, R.id.subject_head_intro, "field 'mPlayIntro'", TextView.class);
    target.mPlayTitle = Utils.findRequiredViewAsType(source, R.id.subject_head_title, "field 'mPlayTitle'", TextView.class);
    target.mENum = Utils.findRequiredViewAsType(source, R.id.e_num, "field 'mENum'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", NoScrollViewPager.class);
    // The view is looked up as a plain View first because the same object is both cast into a
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.left_image, "field 'leftImage' and method 'onViewClicked'");
    target.leftImage = Utils.castView(view, R.id.left_image, "field 'leftImage'", ImageView.class);
    leftImageTarget = view;
    // The debouncing listener from ButterKnife drops a second click that follows too quickly, and
    // every view forwards to the same handler, which has to tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'onViewClicked'");
    target.rightImage = Utils.castView(view, R.id.right_image, "field 'rightImage'", ImageView.class);
    rightImageTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gif_view, "field 'gifView' and method 'onViewClicked'");
    target.gifView = Utils.castView(view, R.id.gif_view, "field 'gifView'", GifView.class);
    gifViewTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Next, instructions and close get a listener but no field on the activity, so the only
    // reference to these views is kept here.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onViewClicked'");
    nextButtonTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.instr_btn, "method 'onViewClicked'");
    instrButtonTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.subject_head_close, "method 'onViewClicked'");
    closeButtonTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LetterPlayRepeatActivity target = this.target;
    // The target is cleared before anything else, so a second unbind call fails here instead of
    // nulling views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayIntro = null;
    target.mPlayTitle = null;
    target.mENum = null;
    target.mPager = null;
    target.leftImage = null;
    target.rightImage = null;
    target.gifView = null;
    target.ivPlay = null;

    // Each listener captures the final target activity, so removing it stops the view from keeping
    // the activity reachable after unbind.
    leftImageTarget.setOnClickListener(null);
    leftImageTarget = null;
    rightImageTarget.setOnClickListener(null);
    rightImageTarget = null;
    gifViewTarget.setOnClickListener(null);
    gifViewTarget = null;
    ivPlayTarget.setOnClickListener(null);
    ivPlayTarget = null;
    nextButtonTarget.setOnClickListener(null);
    nextButtonTarget = null;
    instrButtonTarget.setOnClickListener(null);
    instrButtonTarget = null;
    closeButtonTarget.setOnClickListener(null);
    closeButtonTarget = null;

    // The base unbind runs only after this class has finished its own cleanup.
    super.unbind();
  }
}
