/*
 * Binds the XRecyclerView of FreeECoinFragment into its recycler field and nulls it again on
 * unbind.
 */
package com.syvarix.project.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FreeECoinFragment_ViewBinding implements Unbinder {
  private FreeECoinFragment target;

  @UiThread
  public FreeECoinFragment_ViewBinding(FreeECoinFragment target, View source) {
    this.target = target;

    // Throws when the layout lacks R.id.recycler or that view is not an XRecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeECoinFragment target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
