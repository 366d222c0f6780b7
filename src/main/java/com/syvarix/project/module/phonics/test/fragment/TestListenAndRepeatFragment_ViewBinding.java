/*
 * Binds TestListenAndRepeatFragment's layout views into its fields and routes clicks on the Next
 * button and the GIF view to onViewClicked. The constructor looks up each required view by id and
 * fails if one is missing or of the wrong type. unbind reverses this by nulling the fields and
 * detaching both click listeners.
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
import com.syvarix.project.widget.GifView;

public class TestListenAndRepeatFragment_ViewBinding implements Unbinder {
  private TestListenAndRepeatFragment target;

  /**
   * Kept so unbind can remove the click listeners after the target's fields are already nulled.
   */
  private View btnNextView;

  private View gifViewView;

  @UiThread
  public TestListenAndRepeatFragment_ViewBinding(final TestListenAndRepeatFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string is used in
    // that error.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // ButterKnife's debouncing listener drops clicks that follow each other too quickly, so the
    // handler does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both requires the view and checks its type in one step.
    target.showText = Utils.findRequiredViewAsType(source, R.id.show_text, "field 'showText'", TextView.class);
    target.countDownText = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gif_view, "field 'gifView' and method 'onViewClicked'");
    target.gifView = Utils.castView(view, R.id.gif_view, "field 'gifView'", GifView.class);
    gifViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestListenAndRepeatFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.showText = null;
    target.countDownText = null;
    target.gifView = null;
    target.tvTime = null;
    target.titleText = null;
    target.ivResult = null;

    // Detaching the listeners stops later clicks from reaching the fragment after unbinding.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    gifViewView.setOnClickListener(null);
    gifViewView = null;
  }
}
