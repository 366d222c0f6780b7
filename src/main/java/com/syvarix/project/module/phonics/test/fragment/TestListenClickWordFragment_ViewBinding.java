/*
 * Binds TestListenClickWordFragment's fields to views in its layout and fails if an id is missing
 * or has the wrong type. The next button and both choice views each get a debounced click listener
 * that calls the fragment's onViewClicked, and each of these views is kept here as well. unbind
 * nulls the fragment's fields, detaches those three listeners through the kept references, and
 * throws if it is called a second time.
 */
package com.syvarix.project.module.phonics.test.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.gameview.GameView;

public class TestListenClickWordFragment_ViewBinding implements Unbinder {
  private TestListenClickWordFragment target;

  /**
   * These three references exist only so that unbind can detach the click listeners after the
   * fragment's own fields are nulled.
   */
  private View btnNextView;

  private View answerText1View;

  private View answerText2View;

  @UiThread
  public TestListenClickWordFragment_ViewBinding(final TestListenClickWordFragment target,
      View source) {
    this.target = target;

    // One View variable is reused for each clickable id: it is looked up plainly, cast into the
    // fragment field, then given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.answerText = Utils.findRequiredViewAsType(source, R.id.answer_text, "field 'answerText'", GameView.class);
    target.answerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'answerImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.answer_text1, "field 'answerText1' and method 'onViewClicked'");
    target.answerText1 = Utils.castView(view, R.id.answer_text1, "field 'answerText1'", GameView.class);
    answerText1View = view;
    // Both choices route to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_text2, "field 'answerText2' and method 'onViewClicked'");
    target.answerText2 = Utils.castView(view, R.id.answer_text2, "field 'answerText2'", GameView.class);
    answerText2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestListenClickWordFragment target = this.target;
    // target doubles as the bound flag: null means this binding has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.answerText = null;
    target.answerImage = null;
    target.answerText1 = null;
    target.answerText2 = null;
    target.timeText = null;
    target.ivResult = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    answerText1View.setOnClickListener(null);
    answerText1View = null;
    answerText2View.setOnClickListener(null);
    answerText2View = null;
  }
}
