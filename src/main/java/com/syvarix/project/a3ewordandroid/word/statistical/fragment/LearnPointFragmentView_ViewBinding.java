/*
 * Generated ButterKnife binding that sets LearnPointFragmentView.mChart to the point_chart chart
 * view on construction and sets it back to null on unbind.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public class LearnPointFragmentView_ViewBinding implements Unbinder {
  private LearnPointFragmentView target;

  @UiThread
  public LearnPointFragmentView_ViewBinding(LearnPointFragmentView target, View source) {
    this.target = target;

    // Throws if the layout lacks point_chart or that view is not a ComboLineColumnChartView.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.point_chart, "field 'mChart'", ComboLineColumnChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnPointFragmentView target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
  }
}
