/*
 * Butterknife binder for LookPictureWordLyrics: the constructor finds every required view of the
 * spelling layout by id, including the two flow layouts, the result icons and the answer text, and
 * writes them into the fragment's fields. The check, show and hide views are looked up separately
 * so each gets a debouncing listener that forwards to onViewClicked. unbind nulls all twelve
 * fields and detaches the three listeners, and it throws IllegalStateException if called again.
 */
package com.syvarix.project.a3ewordandroid.word.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;

public class LookPictureWordLyrics_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private LookPictureWordLyrics target;

  /**
   * Kept only so unbind can remove the click listener from each of the three clickable views.
   */
  private View btnCheckView;

  private View btnShowView;

  private View tvHideView;

  @UiThread
  public LookPictureWordLyrics_ViewBinding(final LookPictureWordLyrics target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTranlation = Utils.findRequiredViewAsType(source, R.id.tv_tranlation, "field 'tvTranlation'", TextView.class);
    // Both flMy and tflQuestion must be TagFlowLayout instances, or the typed lookup fails.
    target.flMy = Utils.findRequiredViewAsType(source, R.id.fl_my, "field 'flMy'", TagFlowLayout.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tflQuestion = Utils.findRequiredViewAsType(source, R.id.tfl_question, "field 'tflQuestion'", TagFlowLayout.class);
    // The button needs both a typed field and a listener, so the plain View is found first and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = Utils.castView(view, R.id.btn_check, "field 'btnCheck'", Button.class);
    btnCheckView = view;
    // Rapid repeat clicks are dropped by the debouncing listener before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show, "field 'btnShow' and method 'onViewClicked'");
    target.btnShow = Utils.castView(view, R.id.btn_show, "field 'btnShow'", Button.class);
    btnShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llShowAnswer = Utils.findRequiredViewAsType(source, R.id.ll_show_answer, "field 'llShowAnswer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hide, "field 'tvHide' and method 'onViewClicked'");
    target.tvHide = Utils.castView(view, R.id.tv_hide, "field 'tvHide'", TextView.class);
    tvHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.wordAnswer = Utils.findRequiredViewAsType(source, R.id.word_answer, "field 'wordAnswer'", TextView.class);
    target.ivOk = Utils.findRequiredViewAsType(source, R.id.iv_ok, "field 'ivOk'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookPictureWordLyrics target = this.target;
    // A second unbind fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTranlation = null;
    target.flMy = null;
    target.ivResult = null;
    target.tflQuestion = null;
    target.btnCheck = null;
    target.btnShow = null;
    target.llShowAnswer = null;
    target.tvHide = null;
    target.tvAnswer = null;
    target.wordAnswer = null;
    target.ivOk = null;

    // Listeners are detached so the bound views stop referencing the fragment.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnShowView.setOnClickListener(null);
    btnShowView = null;
    tvHideView.setOnClickListener(null);
    tvHideView = null;
  }
}
