/*
 * Binds the check box and book name of a LevelReadingBookAdapter row holder from its item view,
 * and nulls both on unbind, which may be called only once.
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

public class LevelReadingBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LevelReadingBookAdapter.ViewHolder target;

  @UiThread
  public LevelReadingBookAdapter$ViewHolder_ViewBinding(LevelReadingBookAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no checkbox id or the view there is not a CheckBox, so the layout must
    // keep that type.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelReadingBookAdapter.ViewHolder target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.bookName = null;
  }
}
