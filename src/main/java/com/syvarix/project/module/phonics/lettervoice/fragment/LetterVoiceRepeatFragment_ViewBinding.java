/*
 * Connects LetterVoiceRepeatFragment to its layout. The constructor finds the image and the three
 * text views by id, stores them in the fragment's fields, and gives each text view a debouncing
 * click listener that forwards to the fragment's onClick. unbind undoes this by nulling the
 * fragment's fields and detaching the listeners, and it may be called only once per binding.
 */
package com.syvarix.project.module.phonics.lettervoice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.GothicText;

public class LetterVoiceRepeatFragment_ViewBinding implements Unbinder {
  private LetterVoiceRepeatFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * own fields are nulled.
   */
  private View bigLetterView;

  private View sLetterView;

  private View wordView;

  @UiThread
  public LetterVoiceRepeatFragment_ViewBinding(final LetterVoiceRepeatFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, with the quoted description naming the field that could
    // not be bound.
    target.contentImage = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'contentImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.letter_voice_repeat_fragment_daxie, "field 'bigLetterTv' and method 'onClick'");
    target.bigLetterTv = Utils.castView(view, R.id.letter_voice_repeat_fragment_daxie, "field 'bigLetterTv'", GothicText.class);
    bigLetterView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.letter_voice_repeat_fragment_xiaoxie, "field 'sLetterTv' and method 'onClick'");
    target.sLetterTv = Utils.castView(view, R.id.letter_voice_repeat_fragment_xiaoxie, "field 'sLetterTv'", GothicText.class);
    sLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.letter_voice_repeat_fragment_word, "field 'wordTv' and method 'onClick'");
    target.wordTv = Utils.castView(view, R.id.letter_voice_repeat_fragment_word, "field 'wordTv'", GothicText.class);
    wordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterVoiceRepeatFragment target = this.target;
    // A second unbind throws, so the fragment must call it once per bind, as its onDestroyView
    // does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentImage = null;
    target.bigLetterTv = null;
    target.sLetterTv = null;
    target.wordTv = null;

    bigLetterView.setOnClickListener(null);
    bigLetterView = null;
    sLetterView.setOnClickListener(null);
    sLetterView = null;
    wordView.setOnClickListener(null);
    wordView = null;
  }
}
