/*
 * Binds TestShareFragment's five display views from an inflated layout into its fields, and sends
 * clicks on the re-read and share images to its onViewClicked method. Required lookups fail at
 * bind time if an id is missing or the widget has the wrong type. unbind clears the fields and
 * both listeners, and it throws if run a second time.
 */
package com.syvarix.project.module.funlevelreading.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class TestShareFragment_ViewBinding implements Unbinder {
  private TestShareFragment target;

  /**
   * Neither clickable image has a field on the fragment, so these are the only references unbind
   * can use to detach their listeners.
   */
  private View reReadView;
  private View shareView;

  @UiThread
  public TestShareFragment_ViewBinding(final TestShareFragment target, View source) {
    this.target = target;

    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.bookImage = Utils.findRequiredViewAsType(source, R.id.book_image, "field 'bookImage'", ImageView.class);
    target.bookDesc = Utils.findRequiredViewAsType(source, R.id.book_desc, "field 'bookDesc'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_reRead, "method 'onViewClicked'");
    reReadView = view;
    // The debouncing listener ignores a click while another bound click is still pending, so a
    // fast double tap on re-read calls resetToFirstPage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_image, "method 'onViewClicked'");
    shareView = view;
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
    TestShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means a later unbind fails at the check above, rather than
    // on the view fields already set to null below.
    this.target = null;

    target.bookName = null;
    target.bookImage = null;
    target.bookDesc = null;
    target.tvScore = null;
    target.tvLevel = null;

    reReadView.setOnClickListener(null);
    reReadView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
