/*
 * Binds views of a VowelPlayClickBlock4 into its fields and sends clicks on the phonetic_text view
 * to its onViewClicked method, in ButterKnife's Unbinder form. The constructor looks each view up
 * in source, and a missing view or one of the wrong type throws. unbind clears the fields and the
 * click listener, and it works once only.
 */
package com.syvarix.project.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.gameview.GameView;

public class VowelPlayClickBlock4_ViewBinding implements Unbinder {
  private VowelPlayClickBlock4 target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View phoneticTextView;

  @UiThread
  public VowelPlayClickBlock4_ViewBinding(final VowelPlayClickBlock4 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phonetic_text, "field 'mGameView' and method 'onViewClicked'");
    target.mGameView = Utils.castView(view, R.id.phonetic_text, "field 'mGameView'", GameView.class);
    phoneticTextView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wordText1 = Utils.findRequiredViewAsType(source, R.id.word_text1, "field 'wordText1'", TextView.class);
    target.wordText2 = Utils.findRequiredViewAsType(source, R.id.word_text2, "field 'wordText2'", TextView.class);
    target.wordText3 = Utils.findRequiredViewAsType(source, R.id.word_text3, "field 'wordText3'", TextView.class);
    target.wordText4 = Utils.findRequiredViewAsType(source, R.id.word_text4, "field 'wordText4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VowelPlayClickBlock4 target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameView = null;
    target.wordText1 = null;
    target.wordText2 = null;
    target.wordText3 = null;
    target.wordText4 = null;

    phoneticTextView.setOnClickListener(null);
    phoneticTextView = null;
  }
}
