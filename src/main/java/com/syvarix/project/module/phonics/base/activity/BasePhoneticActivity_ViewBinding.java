/*
 * Binds the five header and progress views of BasePhoneticActivity by id and releases them again.
 * The activity constructor looks the views up in the window's decor view, while the two-argument
 * form takes any root view.
 */
package com.syvarix.project.module.phonics.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.roundprogressbar.RxRoundProgressBar;

public class BasePhoneticActivity_ViewBinding implements Unbinder {
  private BasePhoneticActivity target;

  @UiThread
  public BasePhoneticActivity_ViewBinding(BasePhoneticActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePhoneticActivity_ViewBinding(BasePhoneticActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent or the view has another type, so
    // the layout must contain all five views.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImage'", ImageView.class);
    target.moduleTitle = Utils.findRequiredViewAsType(source, R.id.module_title, "field 'moduleTitle'", TextView.class);
    target.unitText = Utils.findRequiredViewAsType(source, R.id.module_unit, "field 'unitText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.module_progress, "field 'progressBar'", RxRoundProgressBar.class);
    target.scheduleText = Utils.findRequiredViewAsType(source, R.id.module_schedule, "field 'scheduleText'", TextView.class);
  }

  /**
   * Clears the stored target first, so a second call throws instead of clearing the fields twice.
   * After unbind the activity's view fields are null and must not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    BasePhoneticActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.moduleTitle = null;
    target.unitText = null;
    target.progressBar = null;
    target.scheduleText = null;
  }
}
