/*
 * Connects TeachListenerResultActivity's view fields to views looked up by id, and sends clicks on
 * the back image and the share button to its onViewClicked. Construction fills everything, and a
 * single later unbind clears it.
 */
package com.syvarix.project.a3ewordandroid.word.homework.activity;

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

public class TeachListenerResultActivity_ViewBinding implements Unbinder {
  private TeachListenerResultActivity target;

  private View ivBackView;

  private View btnShareView;

  @UiThread
  public TeachListenerResultActivity_ViewBinding(TeachListenerResultActivity target) {
    // The decor view serves as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachListenerResultActivity_ViewBinding(final TeachListenerResultActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes this required lookup throw, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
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
    btnShareView = view;
    // Rapid repeat clicks are dropped, so one burst of taps on the share button leads to one
    // onViewClicked call.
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
    TeachListenerResultActivity target = this.target;
    // Throws on a second unbind, because the target reference has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCreatHomework = null;
    target.expenlist = null;
    target.btnShare = null;

    // Removing the listeners from the kept views releases the anonymous listeners, which hold the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
