/*
 * Butter Knife binding for VowelTestBaseFragment: finds the required top_parent LinearLayout in
 * the inflated view and assigns it to topParent; unbind clears that field.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class VowelTestBaseFragment_ViewBinding implements Unbinder {
  private VowelTestBaseFragment target;

  @UiThread
  public VowelTestBaseFragment_ViewBinding(VowelTestBaseFragment target, View source) {
    this.target = target;

    target.topParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'topParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VowelTestBaseFragment target = this.target;
    // Nulling target first means a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topParent = null;
  }
}
