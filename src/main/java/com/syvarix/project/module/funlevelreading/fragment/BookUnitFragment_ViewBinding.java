/*
 * Binds BookUnitFragment's four caption fields and its image field to views of the inflated
 * layout, and clears them again. The constructor looks up each view by id and checks its type,
 * throwing if one is missing. unbind nulls the fields and may be called only once.
 */
package com.syvarix.project.module.funlevelreading.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class BookUnitFragment_ViewBinding implements Unbinder {
  private BookUnitFragment target;

  @UiThread
  public BookUnitFragment_ViewBinding(BookUnitFragment target, View source) {
    this.target = target;

    target.titleTop = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'titleTop'", TextView.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.bookImage = Utils.findRequiredViewAsType(source, R.id.book_image, "field 'bookImage'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleBottom = Utils.findRequiredViewAsType(source, R.id.title_bottom, "field 'titleBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookUnitFragment target = this.target;
    // A second unbind throws, since target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTop = null;
    target.titleLeft = null;
    target.bookImage = null;
    target.titleRight = null;
    target.titleBottom = null;
  }
}
