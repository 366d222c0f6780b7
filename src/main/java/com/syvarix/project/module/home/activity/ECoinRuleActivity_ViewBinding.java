/*
 * Binds ECoinRuleActivity's title strip and ViewPager fields, and gives the back button and the
 * three segment views one debounced listener each. Every listener passes the clicked view to
 * target.onViewClicked, which tells the four apart by id. Each click view is kept in its own field
 * so unbind can remove its listener. Unbind also nulls the two view fields and throws if it runs
 * twice.
 */
package com.syvarix.project.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ECoinRuleActivity_ViewBinding implements Unbinder {
  private ECoinRuleActivity target;

  /**
   * view through view4 hold the back, left, center and right views in that order, kept only for
   * detaching listeners in unbind.
   */
  private View view;

  private View view2;

  private View view3;

  private View view4;

  @UiThread
  public ECoinRuleActivity_ViewBinding(ECoinRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECoinRuleActivity_ViewBinding(final ECoinRuleActivity target, View source) {
    this.target = target;

    target.ecionTitleLayout = Utils.findRequiredViewAsType(source, R.id.ecion_title_layout, "field 'ecionTitleLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The description names the method rather than a field, so the exception for a missing id
    // points at the click binding.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.segment_left, "method 'onViewClicked'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view3 = Utils.findRequiredView(source, R.id.segment_center, "method 'onViewClicked'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view4 = Utils.findRequiredView(source, R.id.segment_right, "method 'onViewClicked'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECoinRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ecionTitleLayout = null;
    target.viewPager = null;

    // Each listener captures target, so clearing them stops the four views from referencing the
    // activity after unbinding.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
