/*
 * Binds TestListenAndWriteFragment2's @BindView fields for one inflated view. The constructor
 * looks up each required view by id, casts it and assigns it to the fragment, and wires clicks on
 * btn_next to onViewClicked. unbind reverses this by nulling every field and removing the click
 * listener, and it may run only once per binding.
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
import com.syvarix.project.widget.GifView;
import com.syvarix.project.widget.lettervoice.VacancyTextView;

public class TestListenAndWriteFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it, and a null here is how a second unbind is detected.
   */
  private TestListenAndWriteFragment2 target;

  /**
   * The btn_next view, kept so that unbind can remove its click listener.
   */
  private View sourceView;

  @UiThread
  public TestListenAndWriteFragment2_ViewBinding(final TestListenAndWriteFragment2 target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws, quoting the field description, if the id is absent or the view has
    // another type.
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    sourceView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps moves to the next
    // page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.letterWriteKey = Utils.findRequiredViewAsType(source, R.id.letter_write_key, "field 'letterWriteKey'", LinearLayout.class);
    target.withBlank = Utils.findRequiredViewAsType(source, R.id.voice_write_blank, "field 'withBlank'", VacancyTextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.voice_write_time, "field 'timeTv'", TextView.class);
    target.gifView = Utils.findRequiredViewAsType(source, R.id.voice_write_gf, "field 'gifView'", GifView.class);
    target.voiceWriteLaba = Utils.findRequiredViewAsType(source, R.id.voice_write_laba, "field 'voiceWriteLaba'", ImageView.class);
    target.successWord = Utils.findRequiredViewAsType(source, R.id.voice_write_success_word, "field 'successWord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestListenAndWriteFragment2 target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTest = null;
    target.btnNext = null;
    target.letterWriteKey = null;
    target.withBlank = null;
    target.timeTv = null;
    target.gifView = null;
    target.voiceWriteLaba = null;
    target.successWord = null;

    // Removing the listener stops the button from calling into the fragment after unbinding.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
