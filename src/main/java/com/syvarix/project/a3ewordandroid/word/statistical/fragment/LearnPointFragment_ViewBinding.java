/*
 * Generated ButterKnife binding for LearnPointFragment: construction fills mChart with the
 * point_chart line chart and ivChartBg with the iv_chart_bg image, and unbind sets both back to
 * null.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

import lecho.lib.hellocharts.view.LineChartView;

public class LearnPointFragment_ViewBinding implements Unbinder {
  private LearnPointFragment target;

  @UiThread
  public LearnPointFragment_ViewBinding(LearnPointFragment target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.point_chart, "field 'mChart'", LineChartView.class);
    // Each lookup throws if its view is missing from the layout or has another type.
    target.ivChartBg = Utils.findRequiredViewAsType(source, R.id.iv_chart_bg, "field 'ivChartBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnPointFragment target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.ivChartBg = null;
  }
}
