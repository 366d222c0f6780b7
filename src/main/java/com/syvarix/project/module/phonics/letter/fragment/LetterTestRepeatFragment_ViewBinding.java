/*
 * Assigns the five bound view fields of LetterTestRepeatFragment from the inflated layout by id
 * and clears them again on unbind.
 */
package com.syvarix.project.module.phonics.letter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.GifView;

public class LetterTestRepeatFragment_ViewBinding implements Unbinder {
  private LetterTestRepeatFragment target;

  @UiThread
  public LetterTestRepeatFragment_ViewBinding(LetterTestRepeatFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.mTopParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'mTopParent'", LinearLayout.class);
    target.mShowText = Utils.findRequiredViewAsType(source, R.id.show_text, "field 'mShowText'", TextView.class);
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gifView'", GifView.class);
    target.mCountDownText = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'mCountDownText'", TextView.class);
    target.mDesText = Utils.findRequiredViewAsType(source, R.id.text_des, "field 'mDesText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterTestRepeatFragment target = this.target;
    // Unbind works once: the target is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopParent = null;
    target.mShowText = null;
    target.gifView = null;
    target.mCountDownText = null;
    target.mDesText = null;
  }
}
