/*
 * Binds four fields of the error-book dictation result screen (title, correct list, error list,
 * share button) and sends clicks on the share button and back icon to the activity's
 * onViewClicked. The constructor finds and casts each required view and installs debounced
 * listeners; unbind nulls the fields and detaches both listeners, and throws if called again.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ErrorBookListenerResultActivity_ViewBinding implements Unbinder {
  private ErrorBookListenerResultActivity target;

  /**
   * The back icon has no activity field, so this is the only reference unbind can use to detach
   * its listener.
   */
  private View backView;

  /**
   * Kept only so unbind can remove the share button's listener.
   */
  private View shareView;

  @UiThread
  public ErrorBookListenerResultActivity_ViewBinding(ErrorBookListenerResultActivity target) {
    // The decor view is the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorBookListenerResultActivity_ViewBinding(final ErrorBookListenerResultActivity target,
                                                     View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tvCorrect'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);

    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    // castView throws if the layout's view is not a Button.
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Only the click method is bound here; nothing is assigned on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ErrorBookListenerResultActivity target = this.target;
    // Clearing target before the fields makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCorrect = null;
    target.tvError = null;
    target.btnShare = null;

    // Removing the listeners stops the views from referencing listeners that capture the activity.
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
