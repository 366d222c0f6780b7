/*
 * Binds ListenWordFragment's recyclerView and llNodata to the views with ids recycler_view and
 * ll_nodata, and unbind sets both fields back to null. A missing view or a view of the wrong type
 * makes findRequiredViewAsType throw.
 */
package com.syvarix.project.a3ewordandroid.word.errorword.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ListenWordFragment_ViewBinding implements Unbinder {
  private ListenWordFragment target;

  @UiThread
  public ListenWordFragment_ViewBinding(ListenWordFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenWordFragment target = this.target;
    // The first unbind clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llNodata = null;
  }
}
