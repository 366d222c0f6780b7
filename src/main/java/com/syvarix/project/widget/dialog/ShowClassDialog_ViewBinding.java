/*
 * Binds a ShowClassDialog. It assigns its list view, and it sends taps on the close, submit and
 * cancel views to the dialog's onViewClicked along with the tapped view, so the dialog can tell
 * them apart by id. unbind clears the field and detaches the three listeners, and it may be called
 * only once. The three view fields exist just so unbind can reach those views again.
 */
package com.syvarix.project.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ShowClassDialog_ViewBinding implements Unbinder {
  private ShowClassDialog target;

  private View viewCloseImage;

  private View viewSubmitText;

  private View viewCancelText;

  @UiThread
  public ShowClassDialog_ViewBinding(ShowClassDialog target) {
    // Resolves views from the window's decor view. This only succeeds after the dialog's layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowClassDialog_ViewBinding(final ShowClassDialog target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, when the id is missing or the view is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
    viewCloseImage = view;
    // Debounced, so a rapid double tap submits the chosen classes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_text, "method 'onViewClicked'");
    viewSubmitText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_text, "method 'onViewClicked'");
    viewCancelText = view;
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
    ShowClassDialog target = this.target;
    // Guards against a second unbind by throwing once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Detaching each listener before dropping the reference keeps the views from calling the
    // dialog after unbinding.
    viewCloseImage.setOnClickListener(null);
    viewCloseImage = null;
    viewSubmitText.setOnClickListener(null);
    viewSubmitText = null;
    viewCancelText.setOnClickListener(null);
    viewCancelText = null;
  }
}
