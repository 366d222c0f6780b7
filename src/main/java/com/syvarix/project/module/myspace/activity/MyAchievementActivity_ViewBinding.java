/*
 * Connects MyAchievementActivity's thirteen view fields to views in its layout and wires the close
 * image to onViewClicked. unbind reverses both. The constructor builds on the base binding and
 * then finds each field's view by id, checking its type. Only close_image gets a listener, so it
 * is the only view kept for unbind, which may run only once.
 */
package com.syvarix.project.module.myspace.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class MyAchievementActivity_ViewBinding extends BaseSpaceActivity_ViewBinding {
  /**
   * The bound activity; it is nulled in unbind so a repeated unbind is detected.
   */
  private MyAchievementActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity has no field for this view.
   */
  private View viewCloseImage;

  @UiThread
  public MyAchievementActivity_ViewBinding(MyAchievementActivity target) {
    // Searches the window's decor view, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAchievementActivity_ViewBinding(final MyAchievementActivity target, View source) {
    // The base binding is set up before this class binds its own fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested type.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.bookNum = Utils.findRequiredViewAsType(source, R.id.book_num, "field 'bookNum'", TextView.class);
    target.unitText = Utils.findRequiredViewAsType(source, R.id.unit_text, "field 'unitText'", TextView.class);
    target.englishTimeText = Utils.findRequiredViewAsType(source, R.id.english_time_text, "field 'englishTimeText'", TextView.class);
    target.overWorkText = Utils.findRequiredViewAsType(source, R.id.over_work_text, "field 'overWorkText'", TextView.class);
    target.pictureText = Utils.findRequiredViewAsType(source, R.id.picture_text, "field 'pictureText'", TextView.class);
    target.citationClassText = Utils.findRequiredViewAsType(source, R.id.citation_class_text, "field 'citationClassText'", TextView.class);
    target.monthStudyText = Utils.findRequiredViewAsType(source, R.id.month_study_text, "field 'monthStudyText'", TextView.class);
    target.goodStudyText = Utils.findRequiredViewAsType(source, R.id.good_study_text, "field 'goodStudyText'", TextView.class);
    // The id module_progress is bound to the field rxRoundProgressBar as a plain ProgressBar.
    target.rxRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.module_progress, "field 'rxRoundProgressBar'", ProgressBar.class);
    target.desText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'desText'", TextView.class);
    target.monthRankingTv = Utils.findRequiredViewAsType(source, R.id.month_ranking_list, "field 'monthRankingTv'", TextView.class);
    target.percentTv = Utils.findRequiredViewAsType(source, R.id.percent_tv, "field 'percentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
    viewCloseImage = view;
    // The debouncing listener ignores repeat clicks delivered before the next main-thread frame,
    // so the activity is finished once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyAchievementActivity target = this.target;
    // Calling unbind a second time throws instead of working on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to the bound views.
    target.timeText = null;
    target.bookNum = null;
    target.unitText = null;
    target.englishTimeText = null;
    target.overWorkText = null;
    target.pictureText = null;
    target.citationClassText = null;
    target.monthStudyText = null;
    target.goodStudyText = null;
    target.rxRoundProgressBar = null;
    target.desText = null;
    target.monthRankingTv = null;
    target.percentTv = null;

    // The listener captures the activity, so removing it lets the view drop that reference.
    viewCloseImage.setOnClickListener(null);
    viewCloseImage = null;

    // The base binding is cleared last.
    super.unbind();
  }
}
