/*
 * Wires WordActivity's views and clicks. The constructor finds each view under a source root,
 * casts it and stores it into the activity's fields. Clicks on three views and the root are
 * wrapped in DebouncingOnClickListener and passed to the two onViewClicked methods. The
 * one-argument constructor uses the window's decor view as the root. unbind clears every field and
 * listener and works only once.
 */
package com.syvarix.project.a3ewordandroid.word.activity;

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

public class WordActivity_ViewBinding implements Unbinder {
  private WordActivity target;

  /**
   * Kept separately so unbind can detach listeners after the activity's fields have been nulled.
   */
  private View ivBackView;

  private View ivCreatHomeworkView;

  private View btnErrBookView;

  private View rootView;

  @UiThread
  public WordActivity_ViewBinding(WordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordActivity_ViewBinding(final WordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout, naming
    // the field and the method that need it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing wrapper ignores further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_creat_homework, "field 'ivCreatHomework' and method 'onViewClicked'");
    target.ivCreatHomework = Utils.castView(view, R.id.iv_creat_homework, "field 'ivCreatHomework'", ImageView.class);
    ivCreatHomeworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.rbLearn = Utils.findRequiredViewAsType(source, R.id.rb_learn, "field 'rbLearn'", RadioButton.class);
    target.rbHomework = Utils.findRequiredViewAsType(source, R.id.rb_homework, "field 'rbHomework'", RadioButton.class);
    target.rbStatistics = Utils.findRequiredViewAsType(source, R.id.rb_statistics, "field 'rbStatistics'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_err_book, "field 'btnErrBook' and method 'onViewClicked'");
    target.btnErrBook = Utils.castView(view, R.id.btn_err_book, "field 'btnErrBook'", Button.class);
    btnErrBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root gets its own listener that calls the no-argument onViewClicked, so taps that reach
    // the root are consumed.
    view = source;
    rootView = view;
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
    WordActivity target = this.target;
    // Because target is nulled first, a second unbind throws here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.radioGroup = null;
    target.ivCreatHomework = null;
    target.frameLayout = null;
    target.rbLearn = null;
    target.rbHomework = null;
    target.rbStatistics = null;
    target.btnErrBook = null;

    // Removing the listeners drops the views' references back to the activity held by the
    // anonymous classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCreatHomeworkView.setOnClickListener(null);
    ivCreatHomeworkView = null;
    btnErrBookView.setOnClickListener(null);
    btnErrBookView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
