/*
 * Binds two views from a RepeatFragment's layout into its fields when constructed and clears them
 * on unbind. The constructor must run before unbind, and each binding can be unbound only once.
 */
package com.syvarix.project.module.phonics.letter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class RepeatFragment_ViewBinding implements Unbinder {
  private RepeatFragment target;

  @UiThread
  public RepeatFragment_ViewBinding(RepeatFragment target, View source) {
    this.target = target;

    // contentText is looked up by the content_image id and must be a TextView;
    // findRequiredViewAsType throws if the view is absent or has another type.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'contentText'", TextView.class);
    target.letterImage = Utils.findRequiredViewAsType(source, R.id.letter_image, "field 'letterImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeatFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.letterImage = null;
  }
}
