/*
 * Looks up the ReviewActivity views by id and stores them in the activity's fields. Clicks on five
 * of them (back, finish, how-to-learn, learn, statistics) all go to the activity's single
 * onViewClicked handler, which tells them apart by the view passed in. unbind reverses this: it
 * nulls every field it filled, detaches every listener it attached, and may be called only once
 * per instance. The constructor must run on the UI thread after the activity's content view is
 * set, because each lookup fails on a missing id.
 */
package com.syvarix.project.a3ewordandroid.word.review;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

import lecho.lib.hellocharts.view.LineChartView;

public class ReviewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how a second unbind call is
   * detected.
   */
  private ReviewActivity target;

  /**
   * Kept only so unbind can remove the click listener, because tv_learn and tv_statistics have no
   * activity field of their own.
   */
  private View tvLearnView;

  private View ivBackView;

  private View tvHowToLearnView;

  private View ivFinishiItView;

  private View tvStatisticsView;

  @UiThread
  public ReviewActivity_ViewBinding(ReviewActivity target) {
    // Uses the window's decor view as the search root, so the whole activity hierarchy is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description when the id is absent from the
    // layout, so a removed or renamed id shows up here rather than as a later null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWords = Utils.findRequiredViewAsType(source, R.id.tv_words, "field 'tvWords'", TextView.class);
    target.ivCreatHomework = Utils.findRequiredViewAsType(source, R.id.iv_creat_homework, "field 'ivCreatHomework'", ImageView.class);
    target.btnErrBook = Utils.findRequiredViewAsType(source, R.id.btn_err_book, "field 'btnErrBook'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_finishi_it, "field 'ivFinishiIt' and method 'onViewClicked'");
    target.ivFinishiIt = Utils.castView(view, R.id.iv_finishi_it, "field 'ivFinishiIt'", ImageView.class);
    ivFinishiItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_how_to_learn, "field 'tvHowToLearn' and method 'onViewClicked'");
    target.tvHowToLearn = Utils.castView(view, R.id.tv_how_to_learn, "field 'tvHowToLearn'", TextView.class);
    tvHowToLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mChart = Utils.findRequiredViewAsType(source, R.id.point_chart, "field 'mChart'", LineChartView.class);
    target.mLlline = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'mLlline'", LinearLayout.class);
    target.ivChartBg = Utils.findRequiredViewAsType(source, R.id.iv_chart_bg, "field 'ivChartBg'", ImageView.class);
    // This view is bound only for its click; its reference is held in tvLearnView so unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.tv_learn, "method 'onViewClicked'");
    tvLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statistics, "method 'onViewClicked'");
    tvStatisticsView = view;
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
    ReviewActivity target = this.target;
    // Guards against a double unbind: target is cleared right after this check, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvWords = null;
    target.ivCreatHomework = null;
    target.btnErrBook = null;
    target.ivFinishiIt = null;
    target.tvHowToLearn = null;
    target.mChart = null;
    target.mLlline = null;
    target.ivChartBg = null;

    // The listeners are detached so the views no longer hold the anonymous listeners, which
    // reference the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFinishiItView.setOnClickListener(null);
    ivFinishiItView = null;
    tvHowToLearnView.setOnClickListener(null);
    tvHowToLearnView = null;
    tvLearnView.setOnClickListener(null);
    tvLearnView = null;
    tvStatisticsView.setOnClickListener(null);
    tvStatisticsView = null;
  }
}
