/*
 * Binds LevelFragment's annotated fields to views found by id in the inflated layout, and routes
 * clicks on both delete views to onViewClicked. The fragment keeps the binder that
 * ButterKnife.bind returns and calls unbind from onDestroyView. Unbinding nulls every bound field
 * and detaches the two click listeners, and calling it a second time throws.
 */
package com.syvarix.project.module.library.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class LevelFragment_ViewBinding implements Unbinder {
  private LevelFragment target;

  /**
   * Kept only so unbind can detach this view's click listener. Views that get no listener need no
   * such field.
   */
  private View ivDeleteView;

  private View tvDeleteView;

  @UiThread
  public LevelFragment_ViewBinding(final LevelFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type. The quoted text
    // names the field in that error.
    target.rbCollectSelect1 = Utils.findRequiredViewAsType(source, R.id.rb_collect_select1, "field 'rbCollectSelect1'", RadioButton.class);
    target.rbCollectSelect2 = Utils.findRequiredViewAsType(source, R.id.rb_collect_select2, "field 'rbCollectSelect2'", RadioButton.class);
    target.rgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'rgSelect'", RadioGroup.class);
    target.collectList = Utils.findRequiredViewAsType(source, R.id.collect_list, "field 'collectList'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelFragment target = this.target;
    // this.target is cleared right after this check, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbCollectSelect1 = null;
    target.rbCollectSelect2 = null;
    target.rgSelect = null;
    target.collectList = null;
    target.ivDelete = null;
    target.tvDelete = null;
    target.rlNoData = null;

    // Removing the listeners drops their references to the fragment, so the views no longer hold
    // it.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
