/*
 * Connects a ForgetPasswordActivity to its layout: the constructor looks up each view by id in the
 * source view and stores it in the activity's fields. For the delete and password icons it also
 * attaches click listeners that forward to the activity's onViewClicked. unbind may be called only
 * once afterwards; it clears the activity's fields and detaches those listeners.
 */
package com.syvarix.project.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View ivDelView;

  private View ivPasswordView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Using the window's decor view as the source lets every lookup search the activity's whole
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the given description if the id is not in the layout, so the layout
    // must contain this icon.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    // The view is kept here as well as in the activity's field, so unbind can still detach the
    // listener after that field is cleared.
    ivDelView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password, "field 'ivPassword' and method 'onViewClicked'");
    target.ivPassword = Utils.castView(view, R.id.iv_password, "field 'ivPassword'", ImageView.class);
    ivPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.unitHeadNandu = Utils.findRequiredViewAsType(source, R.id.unit_head_nandu, "field 'unitHeadNandu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call finds target already null and throws, so the bindings are torn down exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDel = null;
    target.ivPassword = null;
    target.unitHeadNandu = null;

    ivDelView.setOnClickListener(null);
    ivDelView = null;
    ivPasswordView.setOnClickListener(null);
    ivPasswordView = null;
  }
}
