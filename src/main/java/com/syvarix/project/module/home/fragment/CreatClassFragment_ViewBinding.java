/*
 * Binds the two views of CreatClassFragment from an inflated layout into its fields and clears
 * them again on unbind.
 */
package com.syvarix.project.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class CreatClassFragment_ViewBinding implements Unbinder {
  private CreatClassFragment target;

  @UiThread
  public CreatClassFragment_ViewBinding(CreatClassFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so the
    // layout must contain both views.
    target.tchClsMangeRecycler = Utils.findRequiredViewAsType(source, R.id.tch_cls_mange_recycler, "field 'tchClsMangeRecycler'", RecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatClassFragment target = this.target;
    // A second unbind throws instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tchClsMangeRecycler = null;
    target.noDataLayout = null;
  }
}
