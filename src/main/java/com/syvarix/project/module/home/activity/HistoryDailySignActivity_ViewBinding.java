/*
 * Binds four TextViews of HistoryDailySignActivity from the given source view into its fields: the
 * month label and the three sign-in counters. unbind nulls those fields, and it throws if called a
 * second time.
 */
package com.syvarix.project.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class HistoryDailySignActivity_ViewBinding implements Unbinder {
  private HistoryDailySignActivity target;

  @UiThread
  public HistoryDailySignActivity_ViewBinding(HistoryDailySignActivity target) {
    // Searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryDailySignActivity_ViewBinding(HistoryDailySignActivity target, View source) {
    this.target = target;

    // Each lookup fails with the given description if the id is missing or is not a TextView, so
    // the layout must contain all four views.
    target.dataTV = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dataTV'", TextView.class);
    target.weekSignTv = Utils.findRequiredViewAsType(source, R.id.week_sign_tv, "field 'weekSignTv'", TextView.class);
    target.totalSignTv = Utils.findRequiredViewAsType(source, R.id.total_sign_tv, "field 'totalSignTv'", TextView.class);
    target.continuitySignTv = Utils.findRequiredViewAsType(source, R.id.continuity_sign_tv, "field 'continuitySignTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDailySignActivity target = this.target;
    // Once target is null the bindings are gone, so a repeated unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataTV = null;
    target.weekSignTv = null;
    target.totalSignTv = null;
    target.continuitySignTv = null;
  }
}
