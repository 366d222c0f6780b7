/*
 * Connects LearnStatusFragment's annotated fields to views in its inflated layout and sends
 * share-button clicks to onViewClicked; unbind undoes this. The constructor looks up each id and
 * casts it to the field's type, failing when a view is missing or of another type. unbind nulls
 * the fragment's view fields and removes the click listener, which is what lets the fragment's
 * callbacks detect a destroyed view.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

import lecho.lib.hellocharts.view.LineChartView;

public class LearnStatusFragment_ViewBinding implements Unbinder {
  private LearnStatusFragment target;

  /**
   * Kept only so unbind can remove the click listener it sets.
   */
  private View viewBtnShare;

  @UiThread
  public LearnStatusFragment_ViewBinding(final LearnStatusFragment target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvQuotesEnglish = Utils.findRequiredViewAsType(source, R.id.tv_quotes_english, "field 'tvQuotesEnglish'", TextView.class);
    target.tvQuotesChese = Utils.findRequiredViewAsType(source, R.id.tv_quotes_chese, "field 'tvQuotesChese'", TextView.class);
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mChart'", LineChartView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    viewBtnShare = view;
    // The debouncing listener ignores rapid repeat clicks, so one burst of taps triggers one
    // screenshot.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.rlShareView = Utils.findRequiredViewAsType(source, R.id.rl_share_view, "field 'rlShareView'", RelativeLayout.class);
    target.ivChartBg = Utils.findRequiredViewAsType(source, R.id.iv_chart_bg, "field 'ivChartBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnStatusFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvQuotesEnglish = null;
    target.tvQuotesChese = null;
    target.tvDayCount = null;
    target.tvWordCount = null;
    target.mChart = null;
    target.btnShare = null;
    target.rlShareView = null;
    target.ivChartBg = null;

    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
