/*
 * Looks up the eight text fields of a CheckUpDetailAdapter row holder in its item view, and nulls
 * them on unbind. Every lookup is required, so the row layout must contain all eight ids as
 * TextViews, or binding throws. No listeners are attached here, so unbind only clears the fields,
 * and it rejects a second call.
 */
package com.syvarix.project.module.homework.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class CheckUpDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckUpDetailAdapter.ViewHolder target;

  @UiThread
  public CheckUpDetailAdapter$ViewHolder_ViewBinding(CheckUpDetailAdapter.ViewHolder target,
      View source) {
    // Kept so unbind can reach the holder; nulled there to mark the binding as released.
    this.target = target;

    // Lookups run in field order, and the first missing id stops binding, leaving every later
    // field unset.
    target.numText = Utils.findRequiredViewAsType(source, R.id.num_text, "field 'numText'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.avgScore = Utils.findRequiredViewAsType(source, R.id.avg_score, "field 'avgScore'", TextView.class);
    target.highestScore = Utils.findRequiredViewAsType(source, R.id.highest_score, "field 'highestScore'", TextView.class);
    target.minimumScore = Utils.findRequiredViewAsType(source, R.id.minimum_score, "field 'minimumScore'", TextView.class);
    target.testTimes = Utils.findRequiredViewAsType(source, R.id.test_times, "field 'testTimes'", TextView.class);
    target.completionDegree = Utils.findRequiredViewAsType(source, R.id.completion_degree, "field 'completionDegree'", TextView.class);
    target.overTime = Utils.findRequiredViewAsType(source, R.id.over_time, "field 'overTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckUpDetailAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numText = null;
    target.nickname = null;
    target.avgScore = null;
    target.highestScore = null;
    target.minimumScore = null;
    target.testTimes = null;
    target.completionDegree = null;
    target.overTime = null;
  }
}
