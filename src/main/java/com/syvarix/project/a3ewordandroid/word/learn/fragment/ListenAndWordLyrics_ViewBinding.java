/*
 * Binds four fields of ListenAndWordLyrics to views found by id in its layout and sends clicks on
 * the answer text and the next button to onViewClicked. unbind reverses this. The two clickable
 * views are kept in fields so unbind can remove their listeners after nulling the target's fields.
 */
package com.syvarix.project.a3ewordandroid.word.learn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.widge.WaveLoadingView;

public class ListenAndWordLyrics_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value is what makes a repeat call throw.
   */
  private ListenAndWordLyrics target;

  private View textAnswerView;
  private View nextView;

  @UiThread
  public ListenAndWordLyrics_ViewBinding(final ListenAndWordLyrics target, View source) {
    this.target = target;

    View view;
    // A missing id throws, with this description naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.text_answer, "field 'text_answer' and method 'onViewClicked'");
    target.text_answer = Utils.castView(view, R.id.text_answer, "field 'text_answer'", TextView.class);
    textAnswerView = view;
    // Repeat taps within ButterKnife's debounce window are ignored, which adds to the
    // submitEnabled guard in the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.letterWriteKey = Utils.findRequiredViewAsType(source, R.id.letter_write_key, "field 'letterWriteKey'", LinearLayout.class);
    target.waveLoading = Utils.findRequiredViewAsType(source, R.id.waveLoading, "field 'waveLoading'", WaveLoadingView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenAndWordLyrics target = this.target;
    // ListenAndWordLyrics calls unbind once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_answer = null;
    target.letterWriteKey = null;
    target.waveLoading = null;
    target.btnNext = null;

    // Detaching the listeners drops their reference to the fragment.
    textAnswerView.setOnClickListener(null);
    textAnswerView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
