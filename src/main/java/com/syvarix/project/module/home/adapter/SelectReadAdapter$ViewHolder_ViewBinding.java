/*
 * Assigns a SelectReadAdapter.ViewHolder's checkbox and book-name fields from the row view by id
 * and clears them on unbind. A missing view or one of the wrong type makes findRequiredViewAsType
 * fail. unbind drops the target first, so a second call throws IllegalStateException.
 */
package com.syvarix.project.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class SelectReadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectReadAdapter.ViewHolder target;

  @UiThread
  public SelectReadAdapter$ViewHolder_ViewBinding(SelectReadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectReadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.bookName = null;
  }
}
