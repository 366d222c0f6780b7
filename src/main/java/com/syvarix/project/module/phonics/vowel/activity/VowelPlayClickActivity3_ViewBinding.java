/*
 * Binds the root view, the fragment container and both pager tabs of VowelPlayClickActivity3, and
 * routes clicks on either tab to its onClick. unbind nulls the fields and detaches the listeners,
 * then lets the base binding clear the inherited views.
 */
package com.syvarix.project.module.phonics.vowel.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class VowelPlayClickActivity3_ViewBinding extends VowelPlayBaseActivity_ViewBinding {
  private VowelPlayClickActivity3 target;

  /**
   * Both tab views are kept so that unbind can detach their listeners. The anonymous listeners
   * hold target, so leaving them attached would keep the activity reachable from the views.
   */
  private View pager1View;

  private View pager2View;

  @UiThread
  public VowelPlayClickActivity3_ViewBinding(VowelPlayClickActivity3 target) {
    // With no source view given, lookups run in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VowelPlayClickActivity3_ViewBinding(final VowelPlayClickActivity3 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mFrameLayout'", FrameLayout.class);
    // A missing view id makes findRequiredView throw, with the field and method named in the
    // message.
    view = Utils.findRequiredView(source, R.id.pager1, "field 'mPager1' and method 'onClick'");
    target.mPager1 = Utils.castView(view, R.id.pager1, "field 'mPager1'", TextView.class);
    pager1View = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished with
    // the previous one, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pager2, "field 'mPager2' and method 'onClick'");
    target.mPager2 = Utils.castView(view, R.id.pager2, "field 'mPager2'", TextView.class);
    pager2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VowelPlayClickActivity3 target = this.target;
    // Because target is nulled on the first call, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mFrameLayout = null;
    target.mPager1 = null;
    target.mPager2 = null;

    pager1View.setOnClickListener(null);
    pager1View = null;
    pager2View.setOnClickListener(null);
    pager2View = null;

    super.unbind();
  }
}
