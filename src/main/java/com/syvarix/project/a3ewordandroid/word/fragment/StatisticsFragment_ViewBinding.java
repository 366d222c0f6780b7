/*
 * Binds StatisticsFragment's three radio buttons, radio group and frame layout from the inflated
 * view and clears them on unbind. No click listeners are set here; the fragment listens on the
 * radio group itself.
 */
package com.syvarix.project.a3ewordandroid.word.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
  private StatisticsFragment target;

  @UiThread
  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the statistics
    // layout must contain all five ids.
    target.rbLearnStatus = Utils.findRequiredViewAsType(source, R.id.rb_learn_status, "field 'rbLearnStatus'", RadioButton.class);
    target.rbPointFigue = Utils.findRequiredViewAsType(source, R.id.rb_point_figue, "field 'rbPointFigue'", RadioButton.class);
    target.rbRank = Utils.findRequiredViewAsType(source, R.id.rb_rank, "field 'rbRank'", RadioButton.class);
    target.rgStatistics = Utils.findRequiredViewAsType(source, R.id.rg_statistics, "field 'rgStatistics'", RadioGroup.class);
    target.statisticsFrameLayout = Utils.findRequiredViewAsType(source, R.id.statistics_frame_layout, "field 'statisticsFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment target = this.target;
    // A second unbind throws, because the first one cleared target. The fragment calls unbind from
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbLearnStatus = null;
    target.rbPointFigue = null;
    target.rbRank = null;
    target.rgStatistics = null;
    target.statisticsFrameLayout = null;
  }
}
