/*
 * Connects BasisActivity to its layout. The constructor looks up each required view under a root
 * view and stores it in the matching activity field. For the back, submit and start-study views it
 * also routes clicks to the activity's onViewClicked. unbind reverses this by nulling the activity
 * fields and detaching those three listeners, and it can succeed once per binding because it
 * clears target first.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.widge.NoPreloadViewPager;

public class BasisActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so the null check there turns a second call into an
   * IllegalStateException.
   */
  private BasisActivity target;

  /**
   * Kept so unbind can detach this view's click listener after the activity field is nulled; the
   * two view fields below serve the same purpose.
   */
  private View ivBackView;

  private View btnSubmitView;

  private View btnStartStudyView;

  @UiThread
  public BasisActivity_ViewBinding(BasisActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasisActivity_ViewBinding(final BasisActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, and the description string names the field and method in that
    // error. The view is held as a plain View first so the listener can be attached independently
    // of the typed cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores clicks arriving in quick succession, so a fast double tap
    // reaches onViewClicked once. The view is passed on so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLearnType = Utils.findRequiredViewAsType(source, R.id.tv_learn_type, "field 'tvLearnType'", TextView.class);
    target.tvLearnProgress = Utils.findRequiredViewAsType(source, R.id.tv_learn_progress, "field 'tvLearnProgress'", TextView.class);
    target.tvLearnAll = Utils.findRequiredViewAsType(source, R.id.tv_learn_all, "field 'tvLearnAll'", TextView.class);
    target.llStudyProgress = Utils.findRequiredViewAsType(source, R.id.ll_study_progress, "field 'llStudyProgress'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_basis, "field 'viewPager'", NoPreloadViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.expenlist = Utils.findRequiredViewAsType(source, R.id.expenlist, "field 'expenlist'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_study, "field 'btnStartStudy' and method 'onViewClicked'");
    target.btnStartStudy = Utils.castView(view, R.id.btn_start_study, "field 'btnStartStudy'", Button.class);
    btnStartStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llShowWords = Utils.findRequiredViewAsType(source, R.id.ll_show_words, "field 'llShowWords'", LinearLayout.class);
    // btnTestListen gets a field but no click listener from this binding.
    target.btnTestListen = Utils.findRequiredViewAsType(source, R.id.btn_test_listen, "field 'btnTestListen'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasisActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so a repeated unbind fails at the check instead of
    // running again.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvLearnType = null;
    target.tvLearnProgress = null;
    target.tvLearnAll = null;
    target.llStudyProgress = null;
    target.viewPager = null;
    target.btnSubmit = null;
    target.expenlist = null;
    target.btnStartStudy = null;
    target.llShowWords = null;
    target.btnTestListen = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnStartStudyView.setOnClickListener(null);
    btnStartStudyView = null;
  }
}
