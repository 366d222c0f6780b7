/*
 * Binds BaseSpaceActivity's title view from a source view and clears it on unbind; subclass
 * bindings build on this class.
 */
package com.syvarix.project.module.myspace.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class BaseSpaceActivity_ViewBinding implements Unbinder {
  private BaseSpaceActivity target;

  @UiThread
  public BaseSpaceActivity_ViewBinding(BaseSpaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSpaceActivity_ViewBinding(BaseSpaceActivity target, View source) {
    this.target = target;

    // Fails at once if the layout has no title_text view or if that view is not a TextView.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  /**
   * Subclass bindings must call this from their own unbind so that the title reference is dropped
   * as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseSpaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
  }
}
