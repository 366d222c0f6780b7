/*
 * Butter Knife binding for VowelPlayWriteFragment: the constructor finds top_parent and
 * content_parent in the inflated view and stores them in the fragment's fields, failing if either
 * is missing or is not a LinearLayout.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class VowelPlayWriteFragment_ViewBinding implements Unbinder {
  private VowelPlayWriteFragment target;

  @UiThread
  public VowelPlayWriteFragment_ViewBinding(VowelPlayWriteFragment target, View source) {
    this.target = target;

    target.topParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'topParent'", LinearLayout.class);
    target.contextParent = Utils.findRequiredViewAsType(source, R.id.content_parent, "field 'contextParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VowelPlayWriteFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topParent = null;
    target.contextParent = null;
  }
}
