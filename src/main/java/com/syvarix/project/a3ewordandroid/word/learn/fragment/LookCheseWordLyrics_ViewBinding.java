/*
 * Wires LookCheseWordLyrics to its layout for ButterKnife. The constructor finds each view by id,
 * casts it to the field's type and stores it on the fragment. It also gives btn_check, btn_show
 * and tv_hide debounced click listeners that all forward to onViewClicked. unbind clears every
 * field and listener and can run only once.
 */
package com.syvarix.project.a3ewordandroid.word.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;

public class LookCheseWordLyrics_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private LookCheseWordLyrics target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View btnCheckView;
  private View btnShowView;
  private View tvHideView;

  @UiThread
  public LookCheseWordLyrics_ViewBinding(final LookCheseWordLyrics target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.tflQuestion = Utils.findRequiredViewAsType(source, R.id.tfl_question, "field 'tflQuestion'", TagFlowLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.letterWriteKey = Utils.findRequiredViewAsType(source, R.id.letter_write_key, "field 'letterWriteKey'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The description names both the field and onViewClicked, since this view serves both.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = Utils.castView(view, R.id.btn_check, "field 'btnCheck'", Button.class);
    btnCheckView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has run on the main thread.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show, "field 'btnShow' and method 'onViewClicked'");
    target.btnShow = Utils.castView(view, R.id.btn_show, "field 'btnShow'", Button.class);
    btnShowView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSubmit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_hide, "field 'tvHide' and method 'onViewClicked'");
    target.tvHide = Utils.castView(view, R.id.tv_hide, "field 'tvHide'", TextView.class);
    tvHideView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.llShowAnswer = Utils.findRequiredViewAsType(source, R.id.ll_show_answer, "field 'llShowAnswer'", LinearLayout.class);
    target.myAnswerText = Utils.findRequiredViewAsType(source, R.id.my_answer_text, "field 'myAnswerText'", TagFlowLayout.class);
    target.ivResultAns = Utils.findRequiredViewAsType(source, R.id.iv_result_ans, "field 'ivResultAns'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind throw
    // IllegalStateException instead of touching cleared views.
    LookCheseWordLyrics target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tflQuestion = null;
    target.tvQuestion = null;
    target.letterWriteKey = null;
    target.tvTitle = null;
    target.btnCheck = null;
    target.btnShow = null;
    target.rlSubmit = null;
    target.ivResult = null;
    target.tvHide = null;
    target.tvAnswer = null;
    target.llShowAnswer = null;
    target.myAnswerText = null;
    target.ivResultAns = null;

    // Listeners are removed so the detached views no longer reference the fragment.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnShowView.setOnClickListener(null);
    btnShowView = null;
    tvHideView.setOnClickListener(null);
    tvHideView = null;
  }
}
