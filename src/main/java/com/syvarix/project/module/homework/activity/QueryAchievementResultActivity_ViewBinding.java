/*
 * Binds the result screen's views into the activity's fields and routes taps on the back image to
 * onViewClicked. The base binding runs first in the constructor, and unbind clears this class's
 * views before calling the base unbind.
 */
package com.syvarix.project.module.homework.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class QueryAchievementResultActivity_ViewBinding extends BaseHomeworkActivity_ViewBinding {
  private QueryAchievementResultActivity target;

  private View backImgView;

  @UiThread
  public QueryAchievementResultActivity_ViewBinding(QueryAchievementResultActivity target) {
    // Uses the window's decor view as the root in which views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryAchievementResultActivity_ViewBinding(final QueryAchievementResultActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type; the
    // string only names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.maxScoreText = Utils.findRequiredViewAsType(source, R.id.max_score_text, "field 'maxScoreText'", TextView.class);
    target.minScoreText = Utils.findRequiredViewAsType(source, R.id.min_score_text, "field 'minScoreText'", TextView.class);
    target.avgScoreText = Utils.findRequiredViewAsType(source, R.id.avg_score_text, "field 'avgScoreText'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    QueryAchievementResultActivity target = this.target;
    // Calling unbind a second time throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.maxScoreText = null;
    target.minScoreText = null;
    target.avgScoreText = null;
    target.noDataLayout = null;

    // Removing the listener stops the back image's click listener, which refers to the activity,
    // from being kept by the view.
    backImgView.setOnClickListener(null);
    backImgView = null;

    super.unbind();
  }
}
