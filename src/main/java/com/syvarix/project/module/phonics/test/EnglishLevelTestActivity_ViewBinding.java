/*
 * Connects EnglishLevelTestActivity's view fields and click handling to views found under a source
 * view, and releases them again in unbind. The one-argument constructor uses the activity window's
 * decor view as that source. Clicks on iv_back and btn_start both go through a debouncing listener
 * to onViewClicked. The two clickable views are kept in fields so that unbind can remove their
 * listeners.
 */
package com.syvarix.project.module.phonics.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.module.phonics.letter.view.NoScrollViewPager;

public class EnglishLevelTestActivity_ViewBinding implements Unbinder {
  private EnglishLevelTestActivity target;

  /**
   * Holds the iv_back view so that unbind can clear its listener.
   */
  private View view2131296447;

  /**
   * Holds the btn_start view so that unbind can clear its listener.
   */
  private View view2131296781;

  @UiThread
  public EnglishLevelTestActivity_ViewBinding(EnglishLevelTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnglishLevelTestActivity_ViewBinding(final EnglishLevelTestActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.vpTest = Utils.findRequiredViewAsType(source, R.id.vp_test, "field 'vpTest'", NoScrollViewPager.class);
    target.rlTestInfo = Utils.findRequiredViewAsType(source, R.id.rl_test_info, "field 'rlTestInfo'", RelativeLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296447 = view;
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
    view2131296781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnglishLevelTestActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.vpTest = null;
    target.rlTestInfo = null;
    target.tvTitleName = null;
    target.ivTitle = null;
    target.titleText = null;

    // Removing the listeners stops the views from keeping this binder, and through it the
    // activity, reachable.
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
  }
}
