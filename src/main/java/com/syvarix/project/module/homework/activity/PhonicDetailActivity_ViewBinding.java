/*
 * Connects PhonicDetailActivity to its views through ButterKnife. The constructor assigns the
 * title text, recycler view and review text to the activity's fields and gives the review text and
 * the close image click listeners that forward to onViewClicked. unbind clears those fields and
 * listeners and can succeed only once.
 */
package com.syvarix.project.module.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class PhonicDetailActivity_ViewBinding implements Unbinder {
  private PhonicDetailActivity target;

  private View viewReview;

  private View viewClose;

  @UiThread
  public PhonicDetailActivity_ViewBinding(PhonicDetailActivity target) {
    // The decor view is the search root, so the lookups cover the activity's whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhonicDetailActivity_ViewBinding(final PhonicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // review_text serves as both a field and a click target, so it is found once, cast to TextView
    // for the field, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.review_text, "field 'reviewText' and method 'onViewClicked'");
    target.reviewText = Utils.castView(view, R.id.review_text, "field 'reviewText'", TextView.class);
    viewReview = view;
    // The debouncing listener ignores a tap that follows too closely on one still being handled,
    // so a double tap does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
    viewClose = view;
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
    PhonicDetailActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.recyclerView = null;
    target.reviewText = null;

    // Removing the listeners drops the views' references back to the activity before the view
    // fields are cleared.
    viewReview.setOnClickListener(null);
    viewReview = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
