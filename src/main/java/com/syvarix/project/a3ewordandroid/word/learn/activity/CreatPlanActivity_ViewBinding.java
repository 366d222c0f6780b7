/*
 * Binds the create-plan screen's views into the activity's fields and sends clicks on five views
 * (back icon, choose book, change book, finish time, config button) to the activity's single
 * onViewClicked handler, which tells them apart by the clicked view. The constructor looks up each
 * required view under a root view, casts it to its field's type and installs a debounced listener
 * where a click is bound. The five clickable views are also kept in this object's own fields so
 * unbind can detach their listeners after the target's fields are nulled. unbind works once; a
 * second call throws.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class CreatPlanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here marks the bindings as already cleared.
   */
  private CreatPlanActivity target;

  /**
   * Kept only so unbind can remove the listeners; configView is the sole reference to the config
   * button, since the activity has no field for it.
   */
  private View ivBackView;
  private View chooseBookView;
  private View changeBookView;
  private View finishTimeView;
  private View configView;

  @UiThread
  public CreatPlanActivity_ViewBinding(CreatPlanActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatPlanActivity_ViewBinding(final CreatPlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Views that are only read by the activity are found and cast in one call, with no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cbBasics = Utils.findRequiredViewAsType(source, R.id.cb_basics, "field 'cbBasics'", CheckBox.class);
    target.cbExpend = Utils.findRequiredViewAsType(source, R.id.cb_expend, "field 'cbExpend'", CheckBox.class);
    target.cbTest = Utils.findRequiredViewAsType(source, R.id.cb_test, "field 'cbTest'", CheckBox.class);
    target.etEverydayWords = Utils.findRequiredViewAsType(source, R.id.et_everyday_words, "field 'etEverydayWords'", EditText.class);

    view = Utils.findRequiredView(source, R.id.tv_chose_book, "field 'tvChoseBook' and method 'onViewClicked'");
    // castView throws if the layout's view is not a Button, so the layout and field type must
    // agree.
    target.tvChoseBook = Utils.castView(view, R.id.tv_chose_book, "field 'tvChoseBook'", Button.class);
    chooseBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);

    view = Utils.findRequiredView(source, R.id.tv_change_book, "field 'tvChangeBook' and method 'onViewClicked'");
    target.tvChangeBook = Utils.castView(view, R.id.tv_change_book, "field 'tvChangeBook'", Button.class);
    changeBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookDes = Utils.findRequiredViewAsType(source, R.id.tv_book_des, "field 'tvBookDes'", TextView.class);
    target.ll1Hasbook = Utils.findRequiredViewAsType(source, R.id.ll_1_hasbook, "field 'll1Hasbook'", RelativeLayout.class);

    view = Utils.findRequiredView(source, R.id.tv_finish_time, "field 'tvFinishTime' and method 'onViewClicked'");
    target.tvFinishTime = Utils.castView(view, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    finishTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // Only a method is bound here, so nothing is cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_config, "method 'onViewClicked'");
    configView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is copied and cleared first, so any later call reaches the throw.
    CreatPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.cbBasics = null;
    target.cbExpend = null;
    target.cbTest = null;
    target.etEverydayWords = null;
    target.tvChoseBook = null;
    target.ll1 = null;
    target.tv1 = null;
    target.tvChangeBook = null;
    target.tvBookName = null;
    target.tvBookDes = null;
    target.ll1Hasbook = null;
    target.tvFinishTime = null;

    // Detaching each listener drops the anonymous listeners, which capture the target, from the
    // views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    chooseBookView.setOnClickListener(null);
    chooseBookView = null;
    changeBookView.setOnClickListener(null);
    changeBookView = null;
    finishTimeView.setOnClickListener(null);
    finishTimeView = null;
    configView.setOnClickListener(null);
    configView = null;
  }
}
