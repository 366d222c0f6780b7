/*
 * Fills the four text fields of a CheckUpAdapter row holder from its item view, and clears them
 * again on unbind. No listeners are set, so unbind only nulls fields; calling it twice throws.
 */
package com.syvarix.project.module.homework.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class CheckUpAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckUpAdapter.ViewHolder target;

  @UiThread
  public CheckUpAdapter$ViewHolder_ViewBinding(CheckUpAdapter.ViewHolder target, View source) {
    // The holder is kept so unbind can reach the fields it clears.
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds another view type there. A layout
    // change therefore fails when the holder is created, not later when a row is filled.
    target.numText = Utils.findRequiredViewAsType(source, R.id.num_text, "field 'numText'", TextView.class);
    target.homeworkContent = Utils.findRequiredViewAsType(source, R.id.homework_content, "field 'homeworkContent'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckUpAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numText = null;
    target.homeworkContent = null;
    target.timeText = null;
    target.statusText = null;
  }
}
