/*
 * Binds the fragment's five layout views by id and clears them again: the constructor fills each
 * field through ButterKnife's required lookup, which fails if the view is missing or of another
 * type, and unbind nulls the same fields.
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

public class LetterTestMatchFragment_ViewBinding implements Unbinder {
  private LetterTestMatchFragment target;

  @UiThread
  public LetterTestMatchFragment_ViewBinding(LetterTestMatchFragment target, View source) {
    this.target = target;

    target.mTopParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'mTopParent'", LinearLayout.class);
    target.mAnswerButton = Utils.findRequiredViewAsType(source, R.id.answer_button, "field 'mAnswerButton'", TextView.class);
    target.mAboveParent = Utils.findRequiredViewAsType(source, R.id.above_parent, "field 'mAboveParent'", LinearLayout.class);
    target.mBottomParent = Utils.findRequiredViewAsType(source, R.id.bottom_parent, "field 'mBottomParent'", LinearLayout.class);
    target.mShowTime = Utils.findRequiredViewAsType(source, R.id.time_count, "field 'mShowTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterTestMatchFragment target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopParent = null;
    target.mAnswerButton = null;
    target.mAboveParent = null;
    target.mBottomParent = null;
    target.mShowTime = null;
  }
}
