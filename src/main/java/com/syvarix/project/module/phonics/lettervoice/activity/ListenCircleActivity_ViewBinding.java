/*
 * Wires the two header buttons of ListenCircleActivity to its onClick. The constructor finds them
 * under a root view, and unbind detaches both listeners and drops every reference. The
 * @FieldBinding fields are not set here.
 */
package com.syvarix.project.module.phonics.lettervoice.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ListenCircleActivity_ViewBinding extends BaseTestActivity_ViewBinding {
  private ListenCircleActivity target;

  private View closeView;

  private View nextView;

  @UiThread
  public ListenCircleActivity_ViewBinding(ListenCircleActivity target) {
    // Without an explicit root, the search covers the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListenCircleActivity_ViewBinding(final ListenCircleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.subject_head_close, "method 'onClick'");
    closeView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one burst of taps reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. target is cleared first so that check holds afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
