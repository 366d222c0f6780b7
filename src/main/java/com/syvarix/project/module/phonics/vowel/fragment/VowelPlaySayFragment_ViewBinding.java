/*
 * Butter Knife view binding for VowelPlaySayFragment. The constructor finds the six bound views,
 * stores them in the fragment's fields, and wires taps on the animation view and the breakdown
 * image to the fragment's onClick through debouncing listeners. unbind clears the fields and
 * detaches both listeners, and a second unbind throws.
 */
package com.syvarix.project.module.phonics.vowel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.GifView;
import com.syvarix.project.widget.RecountLayout;

public class VowelPlaySayFragment_ViewBinding implements Unbinder {
  private VowelPlaySayFragment target;

  /**
   * Views that received click listeners are kept so unbind can detach them.
   */
  private View gifViewNode;

  private View recountImageNode;

  @UiThread
  public VowelPlaySayFragment_ViewBinding(final VowelPlaySayFragment target, View source) {
    this.target = target;

    View view;
    target.topParent = Utils.findRequiredViewAsType(source, R.id.top_parent, "field 'topParent'", LinearLayout.class);
    target.recountParent = Utils.findRequiredViewAsType(source, R.id.recount_parent, "field 'recountParent'", RecountLayout.class);
    target.mAnswerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'mAnswerImage'", ImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    // gif_view is both a bound field and a click source, so it is looked up once, cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.gif_view, "field 'gifView' and method 'onClick'");
    target.gifView = Utils.castView(view, R.id.gif_view, "field 'gifView'", GifView.class);
    gifViewNode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivView = Utils.findRequiredViewAsType(source, R.id.iv_view, "field 'ivView'", ImageView.class);
    // recount_image is only a click source; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.recount_image, "method 'onClick'");
    recountImageNode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VowelPlaySayFragment target = this.target;
    // target is nulled on the first call, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topParent = null;
    target.recountParent = null;
    target.mAnswerImage = null;
    target.timeText = null;
    target.gifView = null;
    target.ivView = null;

    // Removing the listeners drops the link from these views back to the fragment.
    gifViewNode.setOnClickListener(null);
    gifViewNode = null;
    recountImageNode.setOnClickListener(null);
    recountImageNode = null;
  }
}
