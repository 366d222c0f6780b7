/*
 * Connects ActivateActivity's edit field and its two clickable controls to views under the given
 * source, and undoes that on unbind. The title binding is inherited from
 * BaseSpaceActivity_ViewBinding: its constructor runs first here, and its unbind runs last.
 */
package com.syvarix.project.module.myspace.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ActivateActivity_ViewBinding extends BaseSpaceActivity_ViewBinding {
  private ActivateActivity target;

  private View viewCloseImage;

  private View viewSubmitText;

  @UiThread
  public ActivateActivity_ViewBinding(ActivateActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivateActivity_ViewBinding(final ActivateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editActivate = Utils.findRequiredViewAsType(source, R.id.edit_activate, "field 'editActivate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onClick'");
    viewCloseImage = view;
    // Each click goes through a debouncing listener, so rapid repeat taps are dropped. Both views
    // route to the single onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_text, "method 'onClick'");
    viewSubmitText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivateActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editActivate = null;

    // Listeners are removed so the released views no longer call back into the activity.
    viewCloseImage.setOnClickListener(null);
    viewCloseImage = null;
    viewSubmitText.setOnClickListener(null);
    viewSubmitText = null;

    super.unbind();
  }
}
