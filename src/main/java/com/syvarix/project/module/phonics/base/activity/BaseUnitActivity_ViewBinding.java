/*
 * Binds the nine header views of BaseUnitActivity by id, looking them up in the window's decor
 * view unless another root is passed, and nulls them on unbind. The activity uses ratingBar and
 * the other header fields from onCreate onward, so they must be bound by then.
 */
package com.syvarix.project.module.phonics.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.StarRatingView;

public class BaseUnitActivity_ViewBinding implements Unbinder {
  private BaseUnitActivity target;

  @UiThread
  public BaseUnitActivity_ViewBinding(BaseUnitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseUnitActivity_ViewBinding(BaseUnitActivity target, View source) {
    this.target = target;

    // Every id is required. A missing view, or one of another type, fails the lookup with an
    // exception, so the layout must define all nine.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.close_img, "field 'backImage'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.unit_head_star, "field 'ratingBar'", StarRatingView.class);
    target.peopleNumText = Utils.findRequiredViewAsType(source, R.id.unit_head_people_num, "field 'peopleNumText'", TextView.class);
    target.eNumText = Utils.findRequiredViewAsType(source, R.id.unit_head_e_num, "field 'eNumText'", TextView.class);
    target.unitIcon = Utils.findRequiredViewAsType(source, R.id.unit_head_unit_img, "field 'unitIcon'", ImageView.class);
    target.unitNumText = Utils.findRequiredViewAsType(source, R.id.unit_head_unit_tv, "field 'unitNumText'", TextView.class);
    target.unitHeadNandu = Utils.findRequiredViewAsType(source, R.id.unit_head_nandu, "field 'unitHeadNandu'", TextView.class);
    target.unitHeadE = Utils.findRequiredViewAsType(source, R.id.unit_head_e, "field 'unitHeadE'", TextView.class);
    target.unitHeadPeople = Utils.findRequiredViewAsType(source, R.id.unit_head_people, "field 'unitHeadPeople'", TextView.class);
  }

  /**
   * Nulls the target first, so a second unbind throws. A late callback such as the reply in
   * loadUnitStats guards with isActive before it writes to these fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseUnitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.ratingBar = null;
    target.peopleNumText = null;
    target.eNumText = null;
    target.unitIcon = null;
    target.unitNumText = null;
    target.unitHeadNandu = null;
    target.unitHeadE = null;
    target.unitHeadPeople = null;
  }
}
