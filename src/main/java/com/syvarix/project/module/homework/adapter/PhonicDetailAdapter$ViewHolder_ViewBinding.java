/*
 * Connects the seven view fields of PhonicDetailAdapter.ViewHolder to a row's views and clears
 * them in unbind. These are the content, teach, play and test texts, the two result images and the
 * completion time. ButterKnife.bind in the holder's constructor finds this class by its name, so
 * every id here has to exist in the row layout.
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

public class PhonicDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhonicDetailAdapter.ViewHolder target;

  @UiThread
  public PhonicDetailAdapter$ViewHolder_ViewBinding(PhonicDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw with the quoted field
    // description.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.teachText = Utils.findRequiredViewAsType(source, R.id.teach_text, "field 'teachText'", TextView.class);
    target.teachResultImage = Utils.findRequiredViewAsType(source, R.id.teach_result_image, "field 'teachResultImage'", ImageView.class);
    target.playResultImage = Utils.findRequiredViewAsType(source, R.id.play_result_image, "field 'playResultImage'", ImageView.class);
    target.playText = Utils.findRequiredViewAsType(source, R.id.play_text, "field 'playText'", TextView.class);
    target.testText = Utils.findRequiredViewAsType(source, R.id.test_text, "field 'testText'", TextView.class);
    target.overTimeText = Utils.findRequiredViewAsType(source, R.id.over_time_text, "field 'overTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhonicDetailAdapter.ViewHolder target = this.target;
    // Nulling target first means a repeated unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.teachText = null;
    target.teachResultImage = null;
    target.playResultImage = null;
    target.playText = null;
    target.testText = null;
    target.overTimeText = null;
  }
}
