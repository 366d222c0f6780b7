/*
 * Connects TeacherHomeworkActivity's annotated fields and its click handler to the layout. It
 * looks up the background layout, the pager and the two segment texts, then attaches one
 * debouncing listener to each of six clickable views, each forwarding the clicked view to
 * onViewClicked. Every clickable view is also held in a private field so that unbind can detach
 * its listener. unbind may run only once: it nulls the activity's four fields, then removes and
 * releases each listener view.
 */
package com.syvarix.project.module.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class TeacherHomeworkActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the binding as already released.
   */
  private TeacherHomeworkActivity target;

  private View segmentLeftView;

  private View segmentRightView;

  private View backImgView;

  private View view1View;

  private View view2View;

  private View view3View;

  @UiThread
  public TeacherHomeworkActivity_ViewBinding(TeacherHomeworkActivity target) {
    // Searches from the decor view, so ids anywhere in the activity window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherHomeworkActivity_ViewBinding(final TeacherHomeworkActivity target, View source) {
    this.target = target;

    target.bgLinearLayout = Utils.findRequiredViewAsType(source, R.id.bg_linear_layout, "field 'bgLinearLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // One local is reused for each clickable view. After each lookup it is copied into its own
    // field, before the next lookup overwrites it.
    View view;
    // Each segment view is both a field and a click source, so it is found once and then cast,
    // rather than being looked up twice.
    view = Utils.findRequiredView(source, R.id.segment_left, "field 'magicTitle' and method 'onViewClicked'");
    target.magicTitle = Utils.castView(view, R.id.segment_left, "field 'magicTitle'", TextView.class);
    segmentLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can switch on its id. The debouncing base
        // filters out clicks that arrive too close together.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.segment_right, "field 'readTitle' and method 'onViewClicked'");
    target.readTitle = Utils.castView(view, R.id.segment_right, "field 'readTitle'", TextView.class);
    segmentRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_img and view1 to view3 have no matching activity field, so only the listener and the
    // private reference are kept for them.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view1, "method 'onViewClicked'");
    view1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view2, "method 'onViewClicked'");
    view2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view3, "method 'onViewClicked'");
    view3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherHomeworkActivity target = this.target;
    // Rejects a second unbind, which would otherwise act on references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgLinearLayout = null;
    target.viewPager = null;
    target.magicTitle = null;
    target.readTitle = null;

    // Each listener is removed before its reference is dropped. This releases the anonymous
    // classes that hold the activity, and then the views themselves.
    segmentLeftView.setOnClickListener(null);
    segmentLeftView = null;
    segmentRightView.setOnClickListener(null);
    segmentRightView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    view1View.setOnClickListener(null);
    view1View = null;
    view2View.setOnClickListener(null);
    view2View = null;
    view3View.setOnClickListener(null);
    view3View = null;
  }
}
