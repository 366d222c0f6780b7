/*
 * Connects a CommentOnDialog to its views: the four annotated fields are looked up by id in the
 * given root, and taps on the submit and close views are routed to onViewClicked. unbind reverses
 * this once, nulling the dialog's fields and detaching both click listeners; a second call throws.
 */
package com.syvarix.project.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class CommentOnDialog_ViewBinding implements Unbinder {
  private CommentOnDialog target;

  private View submitTextView;

  private View closeImageView;

  @UiThread
  public CommentOnDialog_ViewBinding(CommentOnDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set; a required
    // id that is missing makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentOnDialog_ViewBinding(final CommentOnDialog target, View source) {
    this.target = target;

    View view;
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", EditText.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.contentText2 = Utils.findRequiredViewAsType(source, R.id.content_text2, "field 'contentText2'", TextView.class);
    // The submit view is both a bound field and a click target, so it is fetched once untyped,
    // then cast, and the raw view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onViewClicked'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    submitTextView = view;
    // The debouncing base class forwards the click to doClick and filters rapid repeat taps, so a
    // double tap on submit is not normally handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close image has no field in the dialog; only its listener is set, and the view is kept
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
    closeImageView = view;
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
    CommentOnDialog target = this.target;
    // Nulling target right after this check makes unbind one-shot: a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.titleText = null;
    target.contentText2 = null;
    target.submitText = null;

    submitTextView.setOnClickListener(null);
    submitTextView = null;
    closeImageView.setOnClickListener(null);
    closeImageView = null;
  }
}
