/*
 * Binds the practice-time and count text views of BasePlayActivity by id, from the decor view
 * unless a root is given, and clears them on unbind.
 */
package com.syvarix.project.module.phonics.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class BasePlayActivity_ViewBinding implements Unbinder {
  private BasePlayActivity target;

  @UiThread
  public BasePlayActivity_ViewBinding(BasePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePlayActivity_ViewBinding(BasePlayActivity target, View source) {
    this.target = target;

    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.eNum = Utils.findRequiredViewAsType(source, R.id.e_num, "field 'eNum'", TextView.class);
  }

  /**
   * Clears the target before the fields, so a second unbind throws. After unbind videoTime is
   * null, so PracticeTimer must no longer tick.
   */
  @Override
  @CallSuper
  public void unbind() {
    BasePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTime = null;
    target.eNum = null;
  }
}
