/*
 * Binds a StudentHomeworkActivity's list, info text and empty-state layout in addition to the
 * views its base binding handles, and routes clicks on the title text to the activity's
 * no-argument onClick. The constructor needs a view tree that already holds every id, because each
 * required lookup throws when one is missing. unbind clears the activity fields and detaches the
 * title listener, then hands off to the base unbind.
 */
package com.syvarix.project.module.homework.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class StudentHomeworkActivity_ViewBinding extends BaseHomeworkActivity_ViewBinding {
  private StudentHomeworkActivity target;

  private View titleTextView;

  @UiThread
  public StudentHomeworkActivity_ViewBinding(StudentHomeworkActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentHomeworkActivity_ViewBinding(final StudentHomeworkActivity target, View source) {
    // The base bindings are resolved first, so the base class's fields are set before this class's
    // own lookups run.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.homeworkInfo = Utils.findRequiredViewAsType(source, R.id.homework_info, "field 'homeworkInfo'", TextView.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataImage'", LinearLayout.class);
    // The title view is kept only so unbind can detach its listener; no activity field receives
    // it.
    titleTextView = Utils.findRequiredView(source, R.id.title_text, "method 'onClick'");
    titleTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    StudentHomeworkActivity target = this.target;
    // A second unbind call fails here instead of acting on references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.homeworkInfo = null;
    target.noDataImage = null;

    titleTextView.setOnClickListener(null);
    titleTextView = null;

    // Base teardown runs last, after this class has released its own views.
    super.unbind();
  }
}
