/*
 * Binds MainLevelReadingActivity's radio group and select_parent layout to its fields. Clicks on
 * back_img are forwarded to the activity's onClick through a debouncing listener.
 */
package com.syvarix.project.module.funlevelreading.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class MainLevelReadingActivity_ViewBinding implements Unbinder {
  private MainLevelReadingActivity target;

  private View backImgView;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  @UiThread
  public MainLevelReadingActivity_ViewBinding(MainLevelReadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainLevelReadingActivity_ViewBinding(final MainLevelReadingActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if either id is missing or has the wrong type.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.selectParent = Utils.findRequiredViewAsType(source, R.id.select_parent, "field 'selectParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainLevelReadingActivity target = this.target;
    // A second unbind throws. The first one clears both fields, detaches the back button's
    // listener and drops the kept view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.selectParent = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
