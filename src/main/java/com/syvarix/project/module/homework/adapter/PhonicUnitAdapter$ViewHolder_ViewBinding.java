/*
 * Connects the checkbox and book-name fields of PhonicUnitAdapter.ViewHolder to the views of a row
 * and clears them in unbind. ButterKnife.bind in the holder's constructor finds this class by its
 * name.
 */
package com.syvarix.project.module.homework.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class PhonicUnitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhonicUnitAdapter.ViewHolder target;

  @UiThread
  public PhonicUnitAdapter$ViewHolder_ViewBinding(PhonicUnitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If a view with the id is missing or has another type, the lookup throws and names the field.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhonicUnitAdapter.ViewHolder target = this.target;
    // Once target is cleared, any further unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.bookName = null;
  }
}
