/*
 * Connects VowelTestWriteFragment's annotated fields to views in its inflated layout and wires the
 * finish button to onViewClicked. The constructor lets the base binding run first. It then looks
 * up each required view by id, casts the view to the field's type and stores it. unbind clears the
 * same fields and detaches the click listener, then lets the base binding unbind.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class VowelTestWriteFragment_ViewBinding extends VowelTestBaseFragment_ViewBinding {
  /**
   * The fragment being bound; unbind nulls it so that a second unbind is detected.
   */
  private VowelTestWriteFragment target;

  /**
   * Kept so unbind can detach the click listener from the finish button.
   */
  private View btnFinishView;

  @UiThread
  public VowelTestWriteFragment_ViewBinding(final VowelTestWriteFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent from the
    // layout or the view has another type.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'resultText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
    target.optionParent = Utils.findRequiredViewAsType(source, R.id.option_parent, "field 'optionParent'", GridLayout.class);
    target.desImage = Utils.findRequiredViewAsType(source, R.id.des_image, "field 'desImage'", ImageView.class);
    target.labaIv = Utils.findRequiredViewAsType(source, R.id.laba_iv, "field 'labaIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    // The debouncing listener passes a tap on to onViewClicked and drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VowelTestWriteFragment target = this.target;
    // A second call to unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeText = null;
    target.resultText = null;
    target.rightText = null;
    target.resultTv = null;
    target.optionParent = null;
    target.desImage = null;
    target.labaIv = null;
    target.btnFinish = null;

    btnFinishView.setOnClickListener(null);
    btnFinishView = null;

    super.unbind();
  }
}
