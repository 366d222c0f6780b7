/*
 * Connects TeacherCommentActivity's title text view and back button to their views under a given
 * root, usually the window's decor view. It also routes debounced back clicks to onViewClicked.
 * unbind clears those fields and the click listener and may be called only once.
 */
package com.syvarix.project.a3ewordandroid.word.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class TeacherCommentActivity_ViewBinding implements Unbinder {
  private TeacherCommentActivity target;

  private View ivBackView;

  @UiThread
  public TeacherCommentActivity_ViewBinding(TeacherCommentActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCommentActivity_ViewBinding(final TeacherCommentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A required lookup, so binding fails if the layout has no iv_back.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCommentActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.iv_back = null;

    // Removes the click listener so the view no longer calls back into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
