/*
 * Connects InfoDialog's ten view fields to views in a given view tree and clears them again on
 * unbind. Each lookup fails at once if its id is absent or the view has another type, and the
 * message names the field involved. unbind can succeed only once; a second call throws
 * IllegalStateException.
 */
package com.syvarix.project.module.funlevelreading.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class InfoDialog_ViewBinding implements Unbinder {

  private InfoDialog target;

  /**
   * Searches the dialog window's decor view, so the window must exist and its content must already
   * be set when this runs.
   */
  @UiThread
  public InfoDialog_ViewBinding(InfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Writes straight into target's package-visible fields, in the same order as they are declared.
   */
  @UiThread
  public InfoDialog_ViewBinding(InfoDialog target, View source) {
    this.target = target;

    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.topParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'topParent'", LinearLayout.class);
    target.bookImage = Utils.findRequiredViewAsType(source, R.id.book_image, "field 'bookImage'", ImageView.class);
    target.classText = Utils.findRequiredViewAsType(source, R.id.class_text, "field 'classText'", TextView.class);
    target.ageText = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'ageText'", TextView.class);
    target.readLevelText = Utils.findRequiredViewAsType(source, R.id.read_level_text, "field 'readLevelText'", TextView.class);
    target.readCountText = Utils.findRequiredViewAsType(source, R.id.read_count_text, "field 'readCountText'", TextView.class);
    target.subjectText = Utils.findRequiredViewAsType(source, R.id.subject_text, "field 'subjectText'", TextView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'descText'", TextView.class);
    target.closeImage = Utils.findRequiredViewAsType(source, R.id.close_image, "field 'closeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail instead of clearing the fields twice.
    this.target = null;

    // Nulling every field lets the views be freed while the dialog object lives on; using any of
    // them afterwards throws NullPointerException.
    target.bookName = null;
    target.topParent = null;
    target.bookImage = null;
    target.classText = null;
    target.ageText = null;
    target.readLevelText = null;
    target.readCountText = null;
    target.subjectText = null;
    target.descText = null;
    target.closeImage = null;
  }
}
