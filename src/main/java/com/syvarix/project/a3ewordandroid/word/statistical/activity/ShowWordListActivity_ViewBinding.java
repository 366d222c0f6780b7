/*
 * Binds the back button, title, word-list text and start button of ShowWordListActivity to its
 * fields. Clicks on the back and start buttons go to its onViewClicked handler, which acts on the
 * clicked view's id. unbind nulls the four fields, removes both listeners, and throws if called
 * again.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.activity;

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

public class ShowWordListActivity_ViewBinding implements Unbinder {
  private ShowWordListActivity target;

  private View ivBackView;

  /**
   * Held apart from target.btnStart so unbind can still reach the view after the field has been
   * nulled.
   */
  private View btnStartView;

  @UiThread
  public ShowWordListActivity_ViewBinding(ShowWordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowWordListActivity_ViewBinding(final ShowWordListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The description names both the field and the method, so a missing btn_start id reports both
    // uses in the thrown exception.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWordListActivity target = this.target;
    // target is nulled right after this check, so every later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnStart = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
