/*
 * Connects TeachCheckTestResultActivity's view fields to views looked up by id and routes clicks
 * on the back image and the share button to its onViewClicked. The constructor must run after the
 * layout is in place. unbind undoes the fields and listeners and is allowed only once.
 */
package com.syvarix.project.a3ewordandroid.word.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class TeachCheckTestResultActivity_ViewBinding implements Unbinder {
  private TeachCheckTestResultActivity target;

  private View ivBackView;

  private View btnShareView;

  @UiThread
  public TeachCheckTestResultActivity_ViewBinding(TeachCheckTestResultActivity target) {
    // Looks up ids from the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachCheckTestResultActivity_ViewBinding(final TeachCheckTestResultActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout. The message string names the
    // field and handler for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Repeat clicks that arrive while one is still being handled are dropped, so onViewClicked
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining fields need no click handling, so each is found and cast to its widget type in
    // a single step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCreatHomework = Utils.findRequiredViewAsType(source, R.id.iv_creat_homework, "field 'ivCreatHomework'", ImageView.class);
    target.rbBasis = Utils.findRequiredViewAsType(source, R.id.rb_basis, "field 'rbBasis'", RadioButton.class);
    target.rbTest = Utils.findRequiredViewAsType(source, R.id.rb_test, "field 'rbTest'", RadioButton.class);
    target.rgLearnType = Utils.findRequiredViewAsType(source, R.id.rg_learn_type, "field 'rgLearnType'", RadioGroup.class);
    target.homeFrameLayout = Utils.findRequiredViewAsType(source, R.id.home_frame_layout, "field 'homeFrameLayout'", FrameLayout.class);
    target.rbExpend = Utils.findRequiredViewAsType(source, R.id.rb_expend, "field 'rbExpend'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    btnShareView = view;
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
    TeachCheckTestResultActivity target = this.target;
    // Calling unbind twice throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCreatHomework = null;
    target.rbBasis = null;
    target.rbTest = null;
    target.rgLearnType = null;
    target.homeFrameLayout = null;
    target.rbExpend = null;
    target.btnShare = null;

    // The kept view references let the listeners that capture the activity be removed from the
    // views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
