/*
 * Connects the four view fields of LevelReadingDetailAdapter.ViewHolder to the views of a row and
 * clears them again in unbind. ButterKnife.bind in that holder's constructor finds this class by
 * its name. The constructor fills the fields once, and unbind may run only once after that.
 */
package com.syvarix.project.module.homework.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class LevelReadingDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LevelReadingDetailAdapter.ViewHolder target;

  @UiThread
  public LevelReadingDetailAdapter$ViewHolder_ViewBinding(LevelReadingDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception quoting the given field description if the row has no view
    // with that id, or if the view has another type.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.bestSound = Utils.findRequiredViewAsType(source, R.id.best_sound, "field 'bestSound'", ImageView.class);
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'", TextView.class);
    target.overTimeText = Utils.findRequiredViewAsType(source, R.id.over_time_text, "field 'overTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelReadingDetailAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.bestSound = null;
    target.scoreText = null;
    target.overTimeText = null;
  }
}
