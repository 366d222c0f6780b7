/*
 * Binds the views of a GroupOfWordsFragment's layout into the fragment's fields and sends clicks
 * on four of them to the fragment's onViewClicked, then undoes all of it in unbind. The
 * constructor looks up each required view by id under source, casts it to the field's type, and
 * keeps each clickable view in a field of its own so unbind can detach its listener. unbind may
 * run only once after construction, because it clears target and a second call finds it null and
 * throws.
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

public class GroupOfWordsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that the bindings are gone.
   */
  private GroupOfWordsFragment target;

  /**
   * These four views are kept only so unbind can remove their click listeners, since the tv_hide
   * view has no field on the fragment.
   */
  private View clearAllView;
  private View checkView;
  private View showView;
  private View hideView;

  @UiThread
  public GroupOfWordsFragment_ViewBinding(final GroupOfWordsFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws when the id is absent from source, and the description
    // string names what failed in the message.
    view = Utils.findRequiredView(source, R.id.btn_clear_all, "field 'btnClearAll' and method 'onViewClicked'");
    target.btnClearAll = Utils.castView(view, R.id.btn_clear_all, "field 'btnClearAll'", Button.class);
    clearAllView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat taps, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = Utils.castView(view, R.id.btn_check, "field 'btnCheck'", Button.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flMy = Utils.findRequiredViewAsType(source, R.id.fl_my, "field 'flMy'", TagFlowLayout.class);
    target.flMore = Utils.findRequiredViewAsType(source, R.id.fl_more, "field 'flMore'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_show, "field 'btnShow' and method 'onViewClicked'");
    target.btnShow = Utils.castView(view, R.id.btn_show, "field 'btnShow'", Button.class);
    showView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.llShowAnswer = Utils.findRequiredViewAsType(source, R.id.ll_show_answer, "field 'llShowAnswer'", LinearLayout.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvEnd1 = Utils.findRequiredViewAsType(source, R.id.tv_end_1, "field 'tvEnd1'", TextView.class);
    target.tvTitleDes = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tvTitleDes'", TextView.class);
    target.wordAnswer = Utils.findRequiredViewAsType(source, R.id.word_answer, "field 'wordAnswer'", TextView.class);
    target.ivOk = Utils.findRequiredViewAsType(source, R.id.iv_ok, "field 'ivOk'", ImageView.class);
    // tv_hide is bound only for clicks, and each click calls both onViewClicked overloads in turn:
    // first the one taking the view, then the one with no arguments.
    view = Utils.findRequiredView(source, R.id.tv_hide, "method 'onViewClicked' and method 'onViewClicked'");
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupOfWordsFragment target = this.target;
    // A second unbind would otherwise reach the listener views after they were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClearAll = null;
    target.btnCheck = null;
    target.flMy = null;
    target.flMore = null;
    target.btnShow = null;
    target.ivResult = null;
    target.llShowAnswer = null;
    target.tvAnswer = null;
    target.tvEnd = null;
    target.tvEnd1 = null;
    target.tvTitleDes = null;
    target.wordAnswer = null;
    target.ivOk = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer keep it reachable.
    clearAllView.setOnClickListener(null);
    clearAllView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    showView.setOnClickListener(null);
    showView = null;
    hideView.setOnClickListener(null);
    hideView = null;
  }
}
