/*
 * Connects a TestLookAndSayFragment to its inflated layout. The constructor finds each view by id,
 * stores it in the matching fragment field, and sends clicks on the next button, the recount image
 * and the gif view to onViewClicked. unbind nulls those fields and removes the three click
 * listeners, and it works once per binding.
 */
package com.syvarix.project.module.phonics.test.fragment;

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
import com.syvarix.project.widget.GifView;

public class TestLookAndSayFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are already gone.
   */
  private TestLookAndSayFragment target;

  /**
   * Kept so the three listeners can be removed after the fragment's fields are nulled.
   */
  private View viewRecountImage;

  private View viewGifView;

  private View viewBtnNext;

  @UiThread
  public TestLookAndSayFragment_ViewBinding(final TestLookAndSayFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so a missing view fails at
    // bind time.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // The debouncing listener filters a click that arrives immediately after another before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.answerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'answerImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.recount_image, "field 'recountImage' and method 'onViewClicked'");
    target.recountImage = Utils.castView(view, R.id.recount_image, "field 'recountImage'", ImageView.class);
    viewRecountImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recountParent = Utils.findRequiredViewAsType(source, R.id.recount_parent, "field 'recountParent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gif_view, "field 'gifView' and method 'onViewClicked'");
    target.gifView = Utils.castView(view, R.id.gif_view, "field 'gifView'", GifView.class);
    viewGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each AsType lookup also casts, throwing if the view has another type.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestLookAndSayFragment target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.answerImage = null;
    target.recountImage = null;
    target.recountParent = null;
    target.gifView = null;
    target.timeText = null;
    target.tvScore = null;
    target.ivResult = null;
    target.ll1 = null;

    // Listeners are detached so these views no longer call back into the fragment.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewRecountImage.setOnClickListener(null);
    viewRecountImage = null;
    viewGifView.setOnClickListener(null);
    viewGifView = null;
  }
}
