/*
 * Butterknife binder for LookPictureWordChoice: the constructor finds each required view in the
 * inflated layout by id and stores it in the fragment's package-visible fields. It also sends
 * clicks on the check, show and hide views to onViewClicked through debouncing listeners. unbind
 * undoes this by nulling the fields and removing those listeners, and it can run only once,
 * because the cleared target makes a second call throw IllegalStateException.
 */
package com.syvarix.project.a3ewordandroid.word.learn.fragment;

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
import com.syvarix.project.widget.flowlayout.TagFlowLayout;

public class LookPictureWordChoice_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private LookPictureWordChoice target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View btnCheckView;

  private View btnShowView;

  private View tvHideView;

  @UiThread
  public LookPictureWordChoice_ViewBinding(final LookPictureWordChoice target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup fail at once, naming the field in
    // its message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTranlation = Utils.findRequiredViewAsType(source, R.id.tv_tranlation, "field 'tvTranlation'", TextView.class);
    target.tflQuestion = Utils.findRequiredViewAsType(source, R.id.tfl_question, "field 'tflQuestion'", TagFlowLayout.class);
    // Looked up and cast in two steps so the plain View is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = Utils.castView(view, R.id.btn_check, "field 'btnCheck'", Button.class);
    btnCheckView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has finished with
    // the previous one, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show, "field 'btnShow' and method 'onViewClicked'");
    target.btnShow = Utils.castView(view, R.id.btn_show, "field 'btnShow'", Button.class);
    btnShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llShowAnswer = Utils.findRequiredViewAsType(source, R.id.ll_show_answer, "field 'llShowAnswer'", LinearLayout.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hide, "field 'tvHide' and method 'onViewClicked'");
    target.tvHide = Utils.castView(view, R.id.tv_hide, "field 'tvHide'", TextView.class);
    tvHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LookPictureWordChoice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTranlation = null;
    target.tflQuestion = null;
    target.btnCheck = null;
    target.btnShow = null;
    target.llShowAnswer = null;
    target.tvAnswer = null;
    target.tvHide = null;

    // Listeners are removed so the views no longer hold the fragment after unbinding.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnShowView.setOnClickListener(null);
    btnShowView = null;
    tvHideView.setOnClickListener(null);
    tvHideView = null;
  }
}
