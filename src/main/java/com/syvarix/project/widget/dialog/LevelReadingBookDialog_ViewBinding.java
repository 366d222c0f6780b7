/*
 * Connects a LevelReadingBookDialog to its layout. viewParent and viewPager are looked up by id
 * and stored in the dialog. Eight click targets (close, the five level tabs, submit and cancel)
 * each get a listener that forwards the tapped view to onViewClicked, which switches on its id.
 * Each target view is kept in a field so unbind can later detach its listener and clear both
 * dialog fields; a second unbind throws.
 */
package com.syvarix.project.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class LevelReadingBookDialog_ViewBinding implements Unbinder {
  private LevelReadingBookDialog target;

  private View closeImageView;

  private View view1View;

  private View view2View;

  private View view3View;

  private View view4View;

  private View view5View;

  private View submitTextView;

  private View cancelTextView;

  @UiThread
  public LevelReadingBookDialog_ViewBinding(LevelReadingBookDialog target) {
    // Searches the dialog window's decor view, so setContentView must already have run; a missing
    // id makes the required lookup throw with the field or method name.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelReadingBookDialog_ViewBinding(final LevelReadingBookDialog target, View source) {
    this.target = target;

    View view;
    // These two must be filled before the dialog's constructor continues, since it attaches the
    // page listener and the adapter right after binding.
    target.viewParent = Utils.findRequiredViewAsType(source, R.id.view_parent, "field 'viewParent'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // None of the click targets is a field in the dialog, so each is fetched untyped and kept only
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
    closeImageView = view;
    // The tapped view itself is passed on, and onViewClicked tells the targets apart by getId();
    // the debouncing base class filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view1, "method 'onViewClicked'");
    view1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view2, "method 'onViewClicked'");
    view2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view3, "method 'onViewClicked'");
    view3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view4, "method 'onViewClicked'");
    view4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view5, "method 'onViewClicked'");
    view5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_text, "method 'onViewClicked'");
    submitTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_text, "method 'onViewClicked'");
    cancelTextView = view;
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
    LevelReadingBookDialog target = this.target;
    // Nulling target right after this check makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewParent = null;
    target.viewPager = null;

    // Each listener is removed before its field is nulled, since the field is the only reference
    // to that view.
    closeImageView.setOnClickListener(null);
    closeImageView = null;
    view1View.setOnClickListener(null);
    view1View = null;
    view2View.setOnClickListener(null);
    view2View = null;
    view3View.setOnClickListener(null);
    view3View = null;
    view4View.setOnClickListener(null);
    view4View = null;
    view5View.setOnClickListener(null);
    view5View = null;
    submitTextView.setOnClickListener(null);
    submitTextView = null;
    cancelTextView.setOnClickListener(null);
    cancelTextView = null;
  }
}
