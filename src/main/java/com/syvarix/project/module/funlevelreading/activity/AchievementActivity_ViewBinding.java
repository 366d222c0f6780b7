/*
 * Connects AchievementActivity to its layout. The constructor finds the two text views and the
 * recycler view by id and assigns them to the activity's fields. Clicks on the close and history
 * buttons are routed to onClick through debouncing listeners. unbind undoes all of this once; a
 * second call throws because target is already null.
 */
package com.syvarix.project.module.funlevelreading.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AchievementActivity_ViewBinding implements Unbinder {
  private AchievementActivity target;

  private View closeImageView;

  private View historyScoreView;

  @UiThread
  public AchievementActivity_ViewBinding(AchievementActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementActivity_ViewBinding(final AchievementActivity target, View source) {
    this.target = target;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type.
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.averageScore = Utils.findRequiredViewAsType(source, R.id.average_score, "field 'averageScore'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onClick'");
    closeImageView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_score, "method 'onClick'");
    historyScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.bookName = null;
    target.averageScore = null;
    target.recyclerView = null;

    // Removing the listeners drops their reference to the activity, along with the stored views.
    closeImageView.setOnClickListener(null);
    closeImageView = null;
    historyScoreView.setOnClickListener(null);
    historyScoreView = null;
  }
}
