/*
 * Wires a DesMoreDialog to its views: tvCancel and tvAllDes are found by id in the given root, and
 * a tap on tvCancel calls the dialog's onViewClicked with no arguments. unbind clears both fields
 * and the click listener, and may run only once.
 */
package com.syvarix.project.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class DesMoreDialog_ViewBinding implements Unbinder {
  private DesMoreDialog target;

  private View tvCancelView;

  @UiThread
  public DesMoreDialog_ViewBinding(DesMoreDialog target) {
    // Uses the window's decor view, so the layout must be set before this runs, otherwise the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesMoreDialog_ViewBinding(final DesMoreDialog target, View source) {
    this.target = target;

    View view;
    // tvCancel serves as both field and click target, so it is fetched untyped, cast, and kept in
    // tvCancelView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvAllDes = Utils.findRequiredViewAsType(source, R.id.tv_all_des, "field 'tvAllDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesMoreDialog target = this.target;
    // Nulling target after this check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvAllDes = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
