/*
 * Connects QueryHomeworkFragment to its layout: the constructor looks up each required view by id,
 * stores five of them in the fragment's fields, and routes clicks from six views to onViewClicked.
 * unbind reverses this by nulling those fields and removing the listeners, and it may run only
 * once. The fragment makes the binding with ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.syvarix.project.module.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class QueryHomeworkFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; cleared first in unbind so a second call is caught.
   */
  private QueryHomeworkFragment target;

  /**
   * Each click-bound view is kept so unbind can remove its listener.
   */
  private View startTimeView;
  private View overTimeView;
  private View selectClassView;
  private View queryView;
  private View bookButtonView;
  private View unitButtonView;

  @UiThread
  public QueryHomeworkFragment_ViewBinding(final QueryHomeworkFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.showClassText = Utils.findRequiredViewAsType(source, R.id.show_class_text, "field 'showClassText'", TextView.class);

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);

    target.showHomeworkContent = Utils.findRequiredViewAsType(source, R.id.show_homework_content, "field 'showHomeworkContent'", TextView.class);

    // One lookup serves both the startTimeText field and its click route; castView checks the
    // type.
    View startTimeTextView = Utils.findRequiredView(source, R.id.start_time_text, "field 'startTimeText' and method 'onViewClicked'");
    target.startTimeText = Utils.castView(startTimeTextView, R.id.start_time_text, "field 'startTimeText'", TextView.class);
    this.startTimeView = startTimeTextView;
    // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself, so a
    // double tap runs onViewClicked once.
    startTimeTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    View overTimeTextView = Utils.findRequiredView(source, R.id.over_time_text, "field 'overTimeText' and method 'onViewClicked'");
    target.overTimeText = Utils.castView(overTimeTextView, R.id.over_time_text, "field 'overTimeText'", TextView.class);
    this.overTimeView = overTimeTextView;
    overTimeTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    this.selectClassView = Utils.findRequiredView(source, R.id.select_class_btn, "method 'onViewClicked'");
    this.selectClassView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    this.queryView = Utils.findRequiredView(source, R.id.query_text, "method 'onViewClicked'");
    this.queryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The radio buttons get click routing only; their checked state is read through the radioGroup
    // field.
    this.bookButtonView = Utils.findRequiredView(source, R.id.book_button, "method 'onViewClicked'");
    this.bookButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    this.unitButtonView = Utils.findRequiredView(source, R.id.unit_button, "method 'onViewClicked'");
    this.unitButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryHomeworkFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields stops the fragment from reaching these views once its view is destroyed.
    target.showClassText = null;
    target.radioGroup = null;
    target.showHomeworkContent = null;
    target.startTimeText = null;
    target.overTimeText = null;

    // Removing listeners drops the anonymous handlers, which hold references back to the fragment.
    this.startTimeView.setOnClickListener(null);
    this.startTimeView = null;
    this.overTimeView.setOnClickListener(null);
    this.overTimeView = null;
    this.selectClassView.setOnClickListener(null);
    this.selectClassView = null;
    this.queryView.setOnClickListener(null);
    this.queryView = null;
    this.bookButtonView.setOnClickListener(null);
    this.bookButtonView = null;
    this.unitButtonView.setOnClickListener(null);
    this.unitButtonView = null;
  }
}
