/*
 * Binds ListenerResultActivity's five view fields by resource id and sends clicks on the back icon
 * and the share button to its onViewClicked method. unbind clears those fields and both listeners,
 * and throws IllegalStateException if the bindings were already cleared.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ListenerResultActivity_ViewBinding implements Unbinder {
  private ListenerResultActivity target;

  /**
   * Kept so unbind can remove this view's listener; viewBtnShare below serves the same purpose.
   */
  private View viewIvBack;

  private View viewBtnShare;

  @UiThread
  public ListenerResultActivity_ViewBinding(ListenerResultActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListenerResultActivity_ViewBinding(final ListenerResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debounced, so a quick double tap on back or share reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCreatHomework = Utils.findRequiredViewAsType(source, R.id.iv_creat_homework, "field 'ivCreatHomework'", ImageView.class);
    target.expenlist = Utils.findRequiredViewAsType(source, R.id.expenlist, "field 'expenlist'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenerResultActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCreatHomework = null;
    target.expenlist = null;
    target.btnShare = null;

    // Removing the listeners also drops their captured reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
