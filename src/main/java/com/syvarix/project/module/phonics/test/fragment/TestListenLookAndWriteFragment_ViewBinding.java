/*
 * Connects a TestListenLookAndWriteFragment to its inflated layout. The constructor finds each
 * view by id, stores it in the matching fragment field, and routes clicks on the next button, the
 * speaker icon and the finish button to onViewClicked. unbind reverses this by nulling those
 * fields and removing the three click listeners, and it can be called only once per binding.
 */
package com.syvarix.project.module.phonics.test.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.gameview.GameView;

public class TestListenLookAndWriteFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target marks the binding as already cleared.
   */
  private TestListenLookAndWriteFragment target;

  /**
   * The clickable views are kept separately so their listeners can still be removed after the
   * fragment's fields are nulled.
   */
  private View viewBtnFinish;

  private View viewBtnNext;

  private View viewLabaIv;

  @UiThread
  public TestListenLookAndWriteFragment_ViewBinding(final TestListenLookAndWriteFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing view fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // The debouncing listener filters a click that arrives immediately after another before
    // calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The AsType lookup finds and casts in one step, throwing if the view has another type.
    target.desImage = Utils.findRequiredViewAsType(source, R.id.des_image, "field 'desImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.laba_iv, "field 'labaIv' and method 'onViewClicked'");
    target.labaIv = Utils.castView(view, R.id.laba_iv, "field 'labaIv'", ImageView.class);
    viewLabaIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", GameView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.resultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'resultText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.optionParent = Utils.findRequiredViewAsType(source, R.id.option_parent, "field 'optionParent'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestListenLookAndWriteFragment target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.desImage = null;
    target.labaIv = null;
    target.timeText = null;
    target.resultTv = null;
    target.btnFinish = null;
    target.resultText = null;
    target.rightText = null;
    target.optionParent = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewLabaIv.setOnClickListener(null);
    viewLabaIv = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
  }
}
