/*
 * Binds ChoseBookActivityNew's three view fields, the empty-state layout, the grid and the tag
 * layout, to views under a root view. unbind clears those fields again and may be called only
 * once.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;

public class ChoseBookActivityNew_ViewBinding implements Unbinder {
  private ChoseBookActivityNew target;

  @UiThread
  public ChoseBookActivityNew_ViewBinding(ChoseBookActivityNew target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoseBookActivityNew_ViewBinding(ChoseBookActivityNew target, View source) {
    this.target = target;

    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.flLevel = Utils.findRequiredViewAsType(source, R.id.fl_level, "field 'flLevel'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoseBookActivityNew target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNodata = null;
    target.recyclerView = null;
    target.flLevel = null;
  }
}
