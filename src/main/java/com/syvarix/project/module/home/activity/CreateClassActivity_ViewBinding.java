/*
 * Connects CreateClassActivity's name and introduction fields to views in its layout, and clears
 * them again in unbind. The one-argument constructor searches the activity's window decor view,
 * and unbind may run only once.
 */
package com.syvarix.project.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class CreateClassActivity_ViewBinding implements Unbinder {
  private CreateClassActivity target;

  @UiThread
  public CreateClassActivity_ViewBinding(CreateClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateClassActivity_ViewBinding(CreateClassActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if the id is missing or is not an EditText,
    // instead of leaving a null field.
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.create_name_ed, "field 'nameEd'", EditText.class);
    target.introEd = Utils.findRequiredViewAsType(source, R.id.create_intro_ed, "field 'introEd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateClassActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEd = null;
    target.introEd = null;
  }
}
