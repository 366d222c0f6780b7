/*
 * Connects BindPhoneActivity's delete and password-toggle icons, plus the unit_head_nandu text
 * view, to views under a source view. Clicks on both icons are routed to onViewClicked, and unbind
 * undoes all of it.
 */
package com.syvarix.project.module.myspace.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View viewIvDel;

  private View viewIvPassword;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each icon is looked up once and used both as the field value and as the click source.
    // castView fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    viewIvDel = view;
    // The listener is debounced so rapid repeat taps collapse into one. onViewClicked tells the
    // two icons apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password, "field 'ivPassword' and method 'onViewClicked'");
    target.ivPassword = Utils.castView(view, R.id.iv_password, "field 'ivPassword'", ImageView.class);
    viewIvPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.unitHeadNandu = Utils.findRequiredViewAsType(source, R.id.unit_head_nandu, "field 'unitHeadNandu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDel = null;
    target.ivPassword = null;
    target.unitHeadNandu = null;

    // Listeners are removed before the view references are dropped, so the icons no longer call
    // into the activity.
    viewIvDel.setOnClickListener(null);
    viewIvDel = null;
    viewIvPassword.setOnClickListener(null);
    viewIvPassword = null;
  }
}
