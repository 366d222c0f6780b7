/*
 * Binds EditPasswordActivity's three password fields and sends the close and submit taps to its
 * onClick. It builds on BaseSpaceActivity_ViewBinding: the parent binds first, and in unbind the
 * parent is released last. It keeps its own target and view references so it can clear them
 * separately from the parent's.
 */
package com.syvarix.project.module.myspace.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class EditPasswordActivity_ViewBinding extends BaseSpaceActivity_ViewBinding {
  private EditPasswordActivity target;

  private View closeView;

  private View submitView;

  @UiThread
  public EditPasswordActivity_ViewBinding(EditPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPasswordActivity_ViewBinding(final EditPasswordActivity target, View source) {
    // Lets the parent binding bind the shared page views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", EditText.class);
    // Only the method is named in the error description, because the close view is not stored in
    // an activity field.
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_text, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPassword = null;
    target.password = null;
    target.confirmPassword = null;

    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Releases the parent's bindings after this class's own fields and listeners are cleared. The
    // order is the reverse of binding.
    super.unbind();
  }
}
