/*
 * Connects ShowWordActivity's view fields to views found by id under a source view and routes
 * clicks on the back image and the start-study button to the activity's onViewClicked. The
 * constructor fills the fields and attaches the listeners; unbind clears both and may run only
 * once.
 */
package com.syvarix.project.a3ewordandroid.word.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ShowWordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it and treats null as the sign that it
   * has already run.
   */
  private ShowWordActivity target;

  private View ivBackView;

  private View btnStartStudyView;

  @UiThread
  public ShowWordActivity_ViewBinding(ShowWordActivity target) {
    // The window's decor view is the source, so ids are searched across the whole window, and the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowWordActivity_ViewBinding(final ShowWordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // This listener drops a repeat click that arrives while an earlier one is still being handled,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.expenlist = Utils.findRequiredViewAsType(source, R.id.expenlist, "field 'expenlist'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_study, "field 'btnStartStudy' and method 'onViewClicked'");
    target.btnStartStudy = Utils.castView(view, R.id.btn_start_study, "field 'btnStartStudy'", Button.class);
    btnStartStudyView = view;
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
    ShowWordActivity target = this.target;
    // A second call throws because the fields it would clear are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.expenlist = null;
    target.btnStartStudy = null;

    // The saved view references exist so these listeners, which hold the activity, can be detached
    // here.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnStartStudyView.setOnClickListener(null);
    btnStartStudyView = null;
  }
}
