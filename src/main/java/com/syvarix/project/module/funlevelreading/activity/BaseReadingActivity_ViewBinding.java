/*
 * Binds BaseReadingActivity's ViewPager and page-count label by id, failing if either is missing
 * or has another type. unbind clears both fields and may run only once.
 */
package com.syvarix.project.module.funlevelreading.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class BaseReadingActivity_ViewBinding implements Unbinder {
  private BaseReadingActivity target;

  @UiThread
  public BaseReadingActivity_ViewBinding(BaseReadingActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseReadingActivity_ViewBinding(BaseReadingActivity target, View source) {
    this.target = target;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.pagerCount = Utils.findRequiredViewAsType(source, R.id.pager_count, "field 'pagerCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseReadingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a repeated unbind throw instead of silently clearing
    // again.
    this.target = null;

    target.viewPager = null;
    target.pagerCount = null;
  }
}
