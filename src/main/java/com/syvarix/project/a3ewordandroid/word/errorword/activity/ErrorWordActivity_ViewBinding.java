/*
 * Connects ErrorWordActivity's view fields to the views with matching ids under a root view, and
 * sends back-button clicks to onViewClicked. The binding keeps the target and the back view so
 * that unbind can clear the fields and detach the click listener. It must be unbound only once.
 */
package com.syvarix.project.a3ewordandroid.word.errorword.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ErrorWordActivity_ViewBinding implements Unbinder {
  private ErrorWordActivity target;

  private View backView;

  @UiThread
  public ErrorWordActivity_ViewBinding(ErrorWordActivity target) {
    // With no root given, the activity window's decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorWordActivity_ViewBinding(final ErrorWordActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing, and the message names the field and method that need
    // it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rgLearnType = Utils.findRequiredViewAsType(source, R.id.rg_learn_type, "field 'rgLearnType'", RadioGroup.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorWordActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rgLearnType = null;
    target.flContent = null;

    // Removing the listener stops the back view from keeping a reference to the activity after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
