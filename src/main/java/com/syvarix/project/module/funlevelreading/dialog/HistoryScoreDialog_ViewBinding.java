/*
 * Connects HistoryScoreDialog to its inflated layout. The constructor looks up the recycler view
 * and the loading view and fails if either is missing or of another type. It also routes clicks on
 * the submit view to target.onClick. unbind clears those fields and the click listener, and it can
 * succeed only once.
 */
package com.syvarix.project.module.funlevelreading.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HistoryScoreDialog_ViewBinding implements Unbinder {

  private HistoryScoreDialog target;

  private View submitView;

  @UiThread
  public HistoryScoreDialog_ViewBinding(final HistoryScoreDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LinearLayout.class);
    submitView = Utils.findRequiredView(source, R.id.submit_text, "method 'onClick'");
    // The debouncing listener keeps quick repeat taps from calling onClick more than once.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryScoreDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;

    // Removing the listener stops the submit view from holding a reference back to the dialog.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
