/*
 * Binds mRootView of VowelPlayClickActivity2 to root_view after the base binding has bound the
 * inherited views, and clears it again in unbind.
 */
package com.syvarix.project.module.phonics.vowel.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.syvarix.project.R;

public class VowelPlayClickActivity2_ViewBinding extends VowelPlayBaseActivity_ViewBinding {
  private VowelPlayClickActivity2 target;

  @UiThread
  public VowelPlayClickActivity2_ViewBinding(VowelPlayClickActivity2 target) {
    // With no source view given, lookups run in the window's decor view, so the content view must
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VowelPlayClickActivity2_ViewBinding(VowelPlayClickActivity2 target, View source) {
    super(target, source);

    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VowelPlayClickActivity2 target = this.target;
    // Because target is nulled on the first call, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;

    super.unbind();
  }
}
