/*
 * Binds the views of TestResultActivity's layout into the activity's fields and sends clicks on
 * the share button and the back image to the activity's onViewClicked. The constructor looks up
 * each view by id, casts it and stores it on the target, and keeps the two clickable views so
 * their listeners can be removed later. unbind() undoes all of this and may run only once per
 * binding.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class TestResultActivity_ViewBinding implements Unbinder {
  private TestResultActivity target;

  private View btnShareView;
  private View ivBackView;

  @UiThread
  public TestResultActivity_ViewBinding(TestResultActivity target) {
    // The one-argument form searches the whole window through its decor view, so it works only
    // after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestResultActivity_ViewBinding(final TestResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source tree; the description string
    // only goes into that error message.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    // Kept so unbind can detach the listener; the target field alone is not enough because it is
    // nulled first.
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCreatHomework = Utils.findRequiredViewAsType(source, R.id.iv_creat_homework, "field 'ivCreatHomework'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestResultActivity target = this.target;
    // Nulling target before the rest makes a second unbind throw here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShare = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivCreatHomework = null;

    // Removing the listeners stops the views from keeping the anonymous classes, which refer to
    // the activity.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
