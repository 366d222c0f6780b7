/*
 * Wires a TestListenAndWriteFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it and stores it in the fragment's fields. It also attaches a
 * debounced click listener to the next button that forwards to the fragment's onViewClicked.
 * unbind reverses this by clearing every field and detaching that listener, and it may run only
 * once per binding.
 */
package com.syvarix.project.module.phonics.test.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class TestListenAndWriteFragment_ViewBinding implements Unbinder {
  private TestListenAndWriteFragment target;

  /**
   * Kept only so unbind can still remove the click listener after the fragment's btnNext field has
   * been nulled.
   */
  private View btnNextView;

  @UiThread
  public TestListenAndWriteFragment_ViewBinding(final TestListenAndWriteFragment target,
      View source) {
    this.target = target;

    target.timeCount = Utils.findRequiredViewAsType(source, R.id.time_count, "field 'timeCount'", TextView.class);
    target.showImage = Utils.findRequiredViewAsType(source, R.id.show_image, "field 'showImage'", ImageView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.resultIcon = Utils.findRequiredViewAsType(source, R.id.result_icon, "field 'resultIcon'", ImageView.class);
    target.rightLetter = Utils.findRequiredViewAsType(source, R.id.right_letter, "field 'rightLetter'", TextView.class);
    target.keyboardParent = Utils.findRequiredViewAsType(source, R.id.keyboard_parent, "field 'keyboardParent'", LinearLayout.class);
    View view;
    // Looked up as a plain View first because the same view needs both the Button cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestListenAndWriteFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of running again on a
    // cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeCount = null;
    target.showImage = null;
    target.result = null;
    target.resultIcon = null;
    target.rightLetter = null;
    target.keyboardParent = null;
    target.btnNext = null;
    target.titleText = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
