/*
 * Connects StudentClassManageActivity1's annotated fields and its onViewClicked handler to views
 * found in a layout tree, and undoes that connection later. The constructor looks up each id under
 * source and stores the view into the activity's fields. It also keeps its own reference to each
 * of the four clickable views, so unbind can detach their listeners. Every lookup is required, so
 * a layout missing one of these ids fails at construction instead of leaving a null field.
 */
package com.syvarix.project.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class StudentClassManageActivity1_ViewBinding implements Unbinder {
  private StudentClassManageActivity1 target;

  private View avatarImgView;

  private View backImgView;

  private View hotClassBtnView;

  private View joinClassBtnView;

  @UiThread
  public StudentClassManageActivity1_ViewBinding(StudentClassManageActivity1 target) {
    // Using the window's decor view as the search root lets the activity be bound once its content
    // is set, without the caller passing a view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentClassManageActivity1_ViewBinding(final StudentClassManageActivity1 target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.stu_cls_mange_avatar_img, "field 'avatarImg' and method 'onViewClicked'");
    target.avatarImg = Utils.castView(view, R.id.stu_cls_mange_avatar_img, "field 'avatarImg'", ImageView.class);
    avatarImgView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the current one has
    // been dispatched, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'titleParent'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // hot_class_btn and join_class_btn have no field on the activity; only the listener is
    // attached, and the view is kept here solely so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.hot_class_btn, "method 'onViewClicked'");
    hotClassBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_class_btn, "method 'onViewClicked'");
    joinClassBtnView = view;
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
    StudentClassManageActivity1 target = this.target;
    // unbind may run only once; a second call throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;
    target.backImg = null;
    target.titleParent = null;
    target.viewpager = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity through target,
    // and clearing the references lets the views go too.
    avatarImgView.setOnClickListener(null);
    avatarImgView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    hotClassBtnView.setOnClickListener(null);
    hotClassBtnView = null;
    joinClassBtnView.setOnClickListener(null);
    joinClassBtnView = null;
  }
}
