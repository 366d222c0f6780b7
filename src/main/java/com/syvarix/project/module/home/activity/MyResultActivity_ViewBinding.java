/*
 * Connects MyResultActivity's @BindView fields and click handler to views in the inflated layout,
 * for Butter Knife. The constructor looks up each view and fails if a required one is missing. It
 * keeps every clickable view so its listener can be removed later, and routes each click through a
 * debouncing listener to onViewClicked. unbind clears the activity's fields and those listeners
 * and may run only once.
 */
package com.syvarix.project.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private MyResultActivity target;

  /**
   * The clickable views below are kept only so unbind can detach their listeners.
   */
  private View startTimeTextView;

  private View endTimeTextView;

  private View selectTextView;

  private View backImgView;

  private View resTodoView;

  @UiThread
  public MyResultActivity_ViewBinding(MyResultActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyResultActivity_ViewBinding(final MyResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in the message;
    // castView also throws on a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.start_time_text, "field 'startTimeText' and method 'onViewClicked'");
    target.startTimeText = Utils.castView(view, R.id.start_time_text, "field 'startTimeText'", TextView.class);
    startTimeTextView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly and hands the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_text, "field 'endTimeText' and method 'onViewClicked'");
    target.endTimeText = Utils.castView(view, R.id.end_time_text, "field 'endTimeText'", TextView.class);
    endTimeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_text, "field 'selectText' and method 'onViewClicked'");
    target.selectText = Utils.castView(view, R.id.select_text, "field 'selectText'", TextView.class);
    selectTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // recycler_view and word_top_layout are fields only and get no click listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.wordTopLayout = Utils.findRequiredViewAsType(source, R.id.word_top_layout, "field 'wordTopLayout'", LinearLayout.class);
    // back_img and res_todo have no fields; they are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.res_todo, "method 'onViewClicked'");
    resTodoView = view;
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
    MyResultActivity target = this.target;
    // A second unbind fails fast rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTimeText = null;
    target.endTimeText = null;
    target.selectText = null;
    target.recyclerView = null;
    target.wordTopLayout = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // listeners that point back at the activity.
    startTimeTextView.setOnClickListener(null);
    startTimeTextView = null;
    endTimeTextView.setOnClickListener(null);
    endTimeTextView = null;
    selectTextView.setOnClickListener(null);
    selectTextView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    resTodoView.setOnClickListener(null);
    resTodoView = null;
  }
}
