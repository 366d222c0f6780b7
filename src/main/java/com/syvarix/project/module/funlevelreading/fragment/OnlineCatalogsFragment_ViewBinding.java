/*
 * Binds OnlineCatalogsFragment's pager and tab fields and clears them again. The constructor finds
 * each by id with a type check and fails when one is absent; unbind, allowed once, nulls them so
 * the destroyed view can be released.
 */
package com.syvarix.project.module.funlevelreading.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class OnlineCatalogsFragment_ViewBinding implements Unbinder {
  private OnlineCatalogsFragment target;

  @UiThread
  public OnlineCatalogsFragment_ViewBinding(OnlineCatalogsFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.pagerTab = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'pagerTab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineCatalogsFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pagerTab = null;
  }
}
