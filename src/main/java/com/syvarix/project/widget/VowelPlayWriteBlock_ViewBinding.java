/*
 * Looks up the eight views of a VowelPlayWriteBlock layout by id and stores them in its fields, in
 * the form ButterKnife.bind uses for that class. Each lookup throws if the view is missing or of
 * another type, so a layout change that drops an id fails at bind time. unbind clears every field
 * once and throws on a second call.
 */
package com.syvarix.project.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class VowelPlayWriteBlock_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VowelPlayWriteBlock target;

  @UiThread
  public VowelPlayWriteBlock_ViewBinding(VowelPlayWriteBlock target, View source) {
    this.target = target;

    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.answerParent = Utils.findRequiredViewAsType(source, R.id.answer_parent, "field 'answerParent'", LinearLayout.class);
    target.rightAnswer = Utils.findRequiredViewAsType(source, R.id.right_answer, "field 'rightAnswer'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.softKeyParent = Utils.findRequiredViewAsType(source, R.id.soft_key_parent, "field 'softKeyParent'", LinearLayout.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'resultText'", TextView.class);
    target.gifImage = Utils.findRequiredViewAsType(source, R.id.gif_image, "field 'gifImage'", GifView.class);
    target.gifImage2 = Utils.findRequiredViewAsType(source, R.id.gif_image2, "field 'gifImage2'", GifView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VowelPlayWriteBlock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightText = null;
    target.answerParent = null;
    target.rightAnswer = null;
    target.timeText = null;
    target.softKeyParent = null;
    target.resultText = null;
    target.gifImage = null;
    target.gifImage2 = null;
  }
}
