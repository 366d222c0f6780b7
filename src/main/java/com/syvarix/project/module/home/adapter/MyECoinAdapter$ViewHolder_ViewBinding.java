/*
 * Assigns a MyECoinAdapter.ViewHolder's three text fields from the inflated row by view id and
 * clears them again on unbind. findRequiredViewAsType fails when a view is missing or has another
 * type. unbind drops the target reference first, so a second unbind throws IllegalStateException.
 */
package com.syvarix.project.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class MyECoinAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyECoinAdapter.ViewHolder target;

  @UiThread
  public MyECoinAdapter$ViewHolder_ViewBinding(MyECoinAdapter.ViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.eCoinNumberTv = Utils.findRequiredViewAsType(source, R.id.e_coin_number_tv, "field 'eCoinNumberTv'", TextView.class);
    target.buttonTv = Utils.findRequiredViewAsType(source, R.id.button_tv, "field 'buttonTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyECoinAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.eCoinNumberTv = null;
    target.buttonTv = null;
  }
}
