/*
 * Butter Knife binding for LearnStatusShareView. Its constructor looks up fourteen views by id and
 * stores them in the dialog's package-private fields, and unbind sets those fields back to null.
 * The one-argument constructor searches the dialog window's decor view, so the dialog's content
 * view must already be set, which the dialog's four-argument constructor does. unbind works once
 * per binding object; a second call throws.
 */
package com.syvarix.project.a3ewordandroid.widge.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class LearnStatusShareView_ViewBinding implements Unbinder {
  private LearnStatusShareView target;

  @UiThread
  public LearnStatusShareView_ViewBinding(LearnStatusShareView target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view found has another
   * class, and the description string names the field in that error. A layout lacking any of these
   * ids therefore fails here rather than later.
   */
  @UiThread
  public LearnStatusShareView_ViewBinding(LearnStatusShareView target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMottoEnglish = Utils.findRequiredViewAsType(source, R.id.tv_motto_english, "field 'tvMottoEnglish'", TextView.class);
    target.tvMottoChese = Utils.findRequiredViewAsType(source, R.id.tv_motto_chese, "field 'tvMottoChese'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvLearned = Utils.findRequiredViewAsType(source, R.id.tv_learned, "field 'tvLearned'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields are, so a repeated call hits the IllegalStateException.
    // Subclasses that override this must call super, as @CallSuper requires.
    LearnStatusShareView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvMottoEnglish = null;
    target.tvMottoChese = null;
    target.tvRate = null;
    target.tv1 = null;
    target.tvRank = null;
    target.tvLearned = null;
    target.tvDays = null;
    target.tv2 = null;
    target.tv3 = null;
    target.rlTop = null;
    target.rlContent = null;
    target.ll2 = null;
  }
}
