/*
 * Connects ClassCompletionDetailActivity to its layout. The constructor looks up each annotated
 * view by id inside the source view, casts it and stores it in the activity's package-visible
 * field. For five of those views it also installs a click listener that forwards to onViewClicked.
 * unbind reverses this by nulling the activity's fields and detaching those listeners, and it may
 * run only once per instance.
 */
package com.syvarix.project.a3ewordandroid.word.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ClassCompletionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null and uses that null to detect a second
   * call.
   */
  private ClassCompletionDetailActivity target;

  /**
   * The clickable views are kept here as well, so unbind can still remove their listeners after
   * the activity's own fields have been nulled.
   */
  private View ivBackView;

  private View tvShareView;

  private View btnClassCommentView;

  private View btnWorkDelayView;

  private View btnExpandView;

  /**
   * Searches the window's decor view, so the ids are only found once the activity's layout has
   * been set.
   */
  @UiThread
  public ClassCompletionDetailActivity_ViewBinding(ClassCompletionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassCompletionDetailActivity_ViewBinding(final ClassCompletionDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast into its field, remembered for unbind, and given a
    // DebouncingOnClickListener that calls onViewClicked with the view, so one method serves all
    // five.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding are looked up and type-checked in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onViewClicked'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRequirement = Utils.findRequiredViewAsType(source, R.id.tv_requirement, "field 'tvRequirement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_class_comment, "field 'btnClassComment' and method 'onViewClicked'");
    target.btnClassComment = Utils.castView(view, R.id.btn_class_comment, "field 'btnClassComment'", Button.class);
    btnClassCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_work_delay, "field 'btnWorkDelay' and method 'onViewClicked'");
    target.btnWorkDelay = Utils.castView(view, R.id.btn_work_delay, "field 'btnWorkDelay'", Button.class);
    btnWorkDelayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUnfinish = Utils.findRequiredViewAsType(source, R.id.tv_unfinish, "field 'tvUnfinish'", TextView.class);
    target.rvUnfinishStudnet = Utils.findRequiredViewAsType(source, R.id.rv_unfinish_studnet, "field 'rvUnfinishStudnet'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_expand, "field 'btnExpand' and method 'onViewClicked'");
    target.btnExpand = Utils.castView(view, R.id.btn_expand, "field 'btnExpand'", Button.class);
    btnExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The radio group and both buttons are bound here; the activity reads the group's checked id
    // inside its row handlers.
    target.rbFinish = Utils.findRequiredViewAsType(source, R.id.rb_finish_bottom, "field 'rbFinish'", RadioButton.class);
    target.rbUnfinish = Utils.findRequiredViewAsType(source, R.id.rb_unfinish_bottom, "field 'rbUnfinish'", RadioButton.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.rvFinishStudnet = Utils.findRequiredViewAsType(source, R.id.rv_finish_studnet, "field 'rvFinishStudnet'", RecyclerView.class);
  }

  /**
   * Drops every reference to the activity's views and listeners; a second call throws instead of
   * silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClassCompletionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call fails at the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tv_share = null;
    target.tvRequirement = null;
    target.btnClassComment = null;
    target.btnWorkDelay = null;
    target.tvUnfinish = null;
    target.rvUnfinishStudnet = null;
    target.btnExpand = null;
    target.rbFinish = null;
    target.rbUnfinish = null;
    target.radiogroup = null;
    target.rvFinishStudnet = null;

    // Listeners come off the stored views, since the activity fields that pointed at them are
    // already null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    btnClassCommentView.setOnClickListener(null);
    btnClassCommentView = null;
    btnWorkDelayView.setOnClickListener(null);
    btnWorkDelayView = null;
    btnExpandView.setOnClickListener(null);
    btnExpandView = null;
  }
}
