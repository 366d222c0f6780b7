/*
 * Connects ListenWordsChoice to the views of its inflated layout: the constructor looks up each
 * bound id in the source view, casts it into the matching fragment field, and routes clicks on the
 * check button, the show button and the hide label to onViewClicked. The click views are also kept
 * here so that unbind can detach their listeners and clear every field it filled.
 */
package com.syvarix.project.a3ewordandroid.word.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.GifView;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;

public class ListenWordsChoice_ViewBinding implements Unbinder {
  private ListenWordsChoice target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View btnCheckView;

  private View btnShowView;

  private View tvHideView;

  @UiThread
  public ListenWordsChoice_ViewBinding(final ListenWordsChoice target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error naming the field when the id is missing from the
    // layout or has the wrong view type.
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gifView'", GifView.class);
    target.tflQuestion = Utils.findRequiredViewAsType(source, R.id.tfl_question, "field 'tflQuestion'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = Utils.castView(view, R.id.btn_check, "field 'btnCheck'", Button.class);
    btnCheckView = view;
    // The debouncing listener ignores a rapid second click, so one press cannot grade and advance
    // at the same time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show, "field 'btnShow' and method 'onViewClicked'");
    target.btnShow = Utils.castView(view, R.id.btn_show, "field 'btnShow'", Button.class);
    btnShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hide, "field 'tvHide' and method 'onViewClicked'");
    target.tvHide = Utils.castView(view, R.id.tv_hide, "field 'tvHide'", TextView.class);
    tvHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.llShowAnswer = Utils.findRequiredViewAsType(source, R.id.ll_show_answer, "field 'llShowAnswer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenWordsChoice target = this.target;
    // A second unbind is rejected, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifView = null;
    target.tflQuestion = null;
    target.btnCheck = null;
    target.btnShow = null;
    target.tvHide = null;
    target.tvAnswer = null;
    target.llShowAnswer = null;

    // Detaching the listeners stops the views from calling back into the fragment after its view
    // is torn down.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnShowView.setOnClickListener(null);
    btnShowView = null;
    tvHideView.setOnClickListener(null);
    tvHideView = null;
  }
}
