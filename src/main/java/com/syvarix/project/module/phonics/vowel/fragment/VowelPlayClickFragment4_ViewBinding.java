/*
 * Butter Knife view binding for VowelPlayClickFragment4. The constructor finds the two row layouts
 * in the inflated view and stores them in the fragment, and unbind clears them again.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class VowelPlayClickFragment4_ViewBinding implements Unbinder {
  private VowelPlayClickFragment4 target;

  @UiThread
  public VowelPlayClickFragment4_ViewBinding(VowelPlayClickFragment4 target, View source) {
    this.target = target;

    target.topParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'topParent'", LinearLayout.class);
    target.bottomParent = Utils.findRequiredViewAsType(source, R.id.bottom_parent, "field 'bottomParent'", LinearLayout.class);
  }

  @Override @CallSuper public void unbind() {
    VowelPlayClickFragment4 target = this.target;
    // target is nulled on the first call, so a second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topParent = null;
    target.bottomParent = null;
  }
}
