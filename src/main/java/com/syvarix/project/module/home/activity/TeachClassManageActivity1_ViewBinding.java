/*
 * Binds TeachClassManageActivity1's annotated fields and routes six clickable views to its
 * onViewClicked, then undoes both in unbind. Each id is looked up under source with a required
 * lookup, so a missing id or a view of the wrong type throws at construction, naming the field or
 * method. Five views are stored into activity fields and given listeners; tch_cls_mange_close_img
 * gets only a listener. The binding keeps its own reference to each clickable view, so unbind can
 * remove every listener.
 */
package com.syvarix.project.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class TeachClassManageActivity1_ViewBinding implements Unbinder {
  private TeachClassManageActivity1 target;

  private View creatClassTvView;

  private View hotClassBtnView;

  private View joinClassBtnView;

  private View creatClassBtnView;

  private View avatarImgView;

  private View closeImgView;

  @UiThread
  public TeachClassManageActivity1_ViewBinding(TeachClassManageActivity1 target) {
    // The window's decor view serves as the search root, so the activity can be bound without
    // passing a view once its content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeachClassManageActivity1_ViewBinding(final TeachClassManageActivity1 target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup says which
    // annotation needed this view.
    view = Utils.findRequiredView(source, R.id.creat_class_tv, "field 'creatClassTv' and method 'onViewClicked'");
    target.creatClassTv = Utils.castView(view, R.id.creat_class_tv, "field 'creatClassTv'", TextView.class);
    creatClassTvView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // dispatched, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_class_btn, "field 'hotClassBtn' and method 'onViewClicked'");
    target.hotClassBtn = Utils.castView(view, R.id.hot_class_btn, "field 'hotClassBtn'", TextView.class);
    hotClassBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_class_btn, "field 'joinClassBtn' and method 'onViewClicked'");
    target.joinClassBtn = Utils.castView(view, R.id.join_class_btn, "field 'joinClassBtn'", TextView.class);
    joinClassBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.creat_class_btn, "field 'creatClassBtn' and method 'onViewClicked'");
    target.creatClassBtn = Utils.castView(view, R.id.creat_class_btn, "field 'creatClassBtn'", TextView.class);
    creatClassBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views take no clicks: they are only found and cast into fields, and this class
    // keeps no reference to them.
    target.titleParent = Utils.findRequiredViewAsType(source, R.id.title_parent, "field 'titleParent'", LinearLayout.class);
    target.tchClsMangeLayout = Utils.findRequiredViewAsType(source, R.id.tch_cls_mange_layout, "field 'tchClsMangeLayout'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tch_cls_mange_avatar_img, "field 'tchClsMangeAvatarImg' and method 'onViewClicked'");
    target.tchClsMangeAvatarImg = Utils.castView(view, R.id.tch_cls_mange_avatar_img, "field 'tchClsMangeAvatarImg'", ImageView.class);
    avatarImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up only for the click handler; no activity field receives this view, so closeImgView
    // is the one reference unbind can use.
    view = Utils.findRequiredView(source, R.id.tch_cls_mange_close_img, "method 'onViewClicked'");
    closeImgView = view;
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
    TeachClassManageActivity1 target = this.target;
    // unbind works only once; target is cleared first, so a second call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity pointing at its views. The listeners are then removed
    // through this binding's own references, which also cover the close image that has no field.
    target.creatClassTv = null;
    target.hotClassBtn = null;
    target.joinClassBtn = null;
    target.creatClassBtn = null;
    target.titleParent = null;
    target.tchClsMangeLayout = null;
    target.viewpager = null;
    target.tchClsMangeAvatarImg = null;

    creatClassTvView.setOnClickListener(null);
    creatClassTvView = null;
    hotClassBtnView.setOnClickListener(null);
    hotClassBtnView = null;
    joinClassBtnView.setOnClickListener(null);
    joinClassBtnView = null;
    creatClassBtnView.setOnClickListener(null);
    creatClassBtnView = null;
    avatarImgView.setOnClickListener(null);
    avatarImgView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
