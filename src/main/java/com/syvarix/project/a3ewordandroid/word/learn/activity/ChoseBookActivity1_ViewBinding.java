/*
 * Binds ChoseBookActivity1's view fields to the views under a root view, and wires the back image
 * to the activity's onViewClicked. unbind reverses every step; it may be called only once for each
 * binding.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;

public class ChoseBookActivity1_ViewBinding implements Unbinder {
  private ChoseBookActivity1 target;

  private View backView;

  @UiThread
  public ChoseBookActivity1_ViewBinding(ChoseBookActivity1 target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoseBookActivity1_ViewBinding(final ChoseBookActivity1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The back view is kept here so that unbind can remove its click listener.
    backView = view;
    // This listener drops taps that come in quick succession before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCreatHomework = Utils.findRequiredViewAsType(source, R.id.iv_creat_homework, "field 'ivCreatHomework'", ImageView.class);
    target.btnErrBook = Utils.findRequiredViewAsType(source, R.id.btn_err_book, "field 'btnErrBook'", Button.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.flLevel = Utils.findRequiredViewAsType(source, R.id.fl_level, "field 'flLevel'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoseBookActivity1 target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCreatHomework = null;
    target.btnErrBook = null;
    target.llNodata = null;
    target.flLevel = null;
    target.recyclerView = null;

    // Removing the listener stops later taps from reaching an activity whose fields are now null.
    backView.setOnClickListener(null);
    backView = null;
  }
}
