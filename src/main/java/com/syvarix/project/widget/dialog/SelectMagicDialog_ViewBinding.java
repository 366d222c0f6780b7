/*
 * Wires the views of a SelectMagicDialog. It finds the recycler view by id and assigns it to the
 * dialog's recyclerView field. It gives the close, submit and cancel views click listeners that
 * each pass the clicked view to the dialog's onViewClicked. The three view fields are kept only so
 * that unbind can detach those listeners later.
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

public class SelectMagicDialog_ViewBinding implements Unbinder {
  private SelectMagicDialog target;

  private View viewCloseImage;

  private View viewSubmitText;

  private View viewCancelText;

  @UiThread
  public SelectMagicDialog_ViewBinding(SelectMagicDialog target) {
    // Looks up views under the window's decor view, so the dialog's content must already be set.
    // Otherwise a required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMagicDialog_ViewBinding(final SelectMagicDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a RecyclerView, and names the field in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_image, "method 'onViewClicked'");
    viewCloseImage = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked once.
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
    SelectMagicDialog target = this.target;
    // Only the first unbind works. It nulls target, so a second call throws. The local copy keeps
    // the dialog reachable so its field can still be reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewCloseImage.setOnClickListener(null);
    viewCloseImage = null;
    viewSubmitText.setOnClickListener(null);
    viewSubmitText = null;
    viewCancelText.setOnClickListener(null);
    viewCancelText = null;
  }
}
