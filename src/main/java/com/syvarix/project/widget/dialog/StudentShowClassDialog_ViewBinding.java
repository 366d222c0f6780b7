/*
 * Binds a StudentShowClassDialog. It assigns its list view and attaches a debounced listener on
 * the close image that calls the dialog's onViewClicked with the tapped view. unbind reverses both
 * steps and works only once. Row taps are not handled here, because the dialog sets its own item
 * listener.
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

public class StudentShowClassDialog_ViewBinding implements Unbinder {
  private StudentShowClassDialog target;

  private View viewCloseImage;

  @UiThread
  public StudentShowClassDialog_ViewBinding(StudentShowClassDialog target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentShowClassDialog_ViewBinding(final StudentShowClassDialog target, View source) {
    this.target = target;

    View view;
    // Throws if list_view is missing or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
    viewCloseImage = view;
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
    StudentShowClassDialog target = this.target;
    // A repeated unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Detaches the listener so the close image stops calling the dialog.
    viewCloseImage.setOnClickListener(null);
    viewCloseImage = null;
  }
}
