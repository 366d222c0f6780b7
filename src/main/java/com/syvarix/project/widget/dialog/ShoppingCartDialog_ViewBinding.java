/*
 * Connects a ShoppingCartDialog to its layout. It assigns the recycler view to the dialog's
 * recyclerView field, and it routes clicks on the close, submit and cancel views to the dialog's
 * onViewClicked, passing the clicked view so the dialog can switch on its id. unbind undoes all of
 * this exactly once. The stored view fields exist so that their listeners can be removed.
 */
package com.syvarix.project.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ShoppingCartDialog_ViewBinding implements Unbinder {
  private ShoppingCartDialog target;

  private View viewCloseImage;

  private View viewSubmitText;

  private View viewCancelText;

  @UiThread
  public ShoppingCartDialog_ViewBinding(ShoppingCartDialog target) {
    // Searches the dialog's decor view, so it needs the content view to have been set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartDialog_ViewBinding(final ShoppingCartDialog target, View source) {
    this.target = target;

    View view;
    // Fails fast with an exception naming the field if the layout has no recycler_view, or if that
    // view is the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
    viewCloseImage = view;
    // Debounced, so repeated taps before the first is handled do not dismiss or submit twice.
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
    ShoppingCartDialog target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listeners stops the views from calling back into a dialog that is no longer
    // bound.
    viewCloseImage.setOnClickListener(null);
    viewCloseImage = null;
    viewSubmitText.setOnClickListener(null);
    viewSubmitText = null;
    viewCancelText.setOnClickListener(null);
    viewCancelText = null;
  }
}
