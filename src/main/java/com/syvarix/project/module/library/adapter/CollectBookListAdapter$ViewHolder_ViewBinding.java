/*
 * Binds the six views of one collected-book row into CollectBookListAdapter.ViewHolder's fields
 * and clears them on unbind. The constructor must finish before the holder's bind method touches
 * those fields, and unbind may be called only once.
 */
package com.syvarix.project.module.library.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class CollectBookListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectBookListAdapter.ViewHolder target;

  @UiThread
  public CollectBookListAdapter$ViewHolder_ViewBinding(CollectBookListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the row layout lacks the id, so a
    // missing view fails when the holder is created rather than on first use.
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.studyCountText = Utils.findRequiredViewAsType(source, R.id.study_count_text, "field 'studyCountText'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.bookImage = Utils.findRequiredViewAsType(source, R.id.book_image, "field 'bookImage'", ImageView.class);
    target.collectionCountText = Utils.findRequiredViewAsType(source, R.id.collection_count_text, "field 'collectionCountText'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectBookListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before resetting the fields makes a repeat call fail at the check above.
    this.target = null;

    target.bookName = null;
    target.studyCountText = null;
    target.iv_delete = null;
    target.bookImage = null;
    target.collectionCountText = null;
    target.infoText = null;
  }
}
