/*
 * Wires a DialogListAdapter.ViewHolder to its row views: the constructor looks up the checkbox,
 * name text and radio button inside the given view and writes them into the holder's fields, and
 * unbind sets those fields back to null.
 */
package com.syvarix.project.a3ewordandroid.word.homework.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class DialogListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DialogListAdapter.ViewHolder target;

  @UiThread
  public DialogListAdapter$ViewHolder_ViewBinding(DialogListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.radiobutton = Utils.findRequiredViewAsType(source, R.id.radiobutton, "field 'radiobutton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.item_name = null;
    target.radiobutton = null;
  }
}
