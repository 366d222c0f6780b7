/*
 * Links VideoFragment's annotated fields to views in an inflated layout, wires the two delete
 * controls to onViewClicked, and undoes all of it in unbind. The constructor looks up each view by
 * id and fails if it is missing or of the wrong type. It keeps the two clickable views so that
 * their listeners can be removed later. unbind may run only once: it nulls the target, each bound
 * field and each stored view, and throws if called again.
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

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  private View ivDeleteView;

  private View tvDeleteView;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.rbCollectSelect1 = Utils.findRequiredViewAsType(source, R.id.rb_collect_select1, "field 'rbCollectSelect1'", RadioButton.class);
    target.rbCollectSelect2 = Utils.findRequiredViewAsType(source, R.id.rb_collect_select2, "field 'rbCollectSelect2'", RadioButton.class);
    target.rbCollectSelect3 = Utils.findRequiredViewAsType(source, R.id.rb_collect_select3, "field 'rbCollectSelect3'", RadioButton.class);
    target.rgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'rgSelect'", RadioGroup.class);
    target.collectList = Utils.findRequiredViewAsType(source, R.id.collect_list, "field 'collectList'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // DebouncingOnClickListener ignores a click that follows right after another, so rapid taps
    // reach onViewClicked once.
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
    VideoFragment target = this.target;
    // target serves as the bound flag, and it is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbCollectSelect1 = null;
    target.rbCollectSelect2 = null;
    target.rbCollectSelect3 = null;
    target.rgSelect = null;
    target.collectList = null;
    target.ivDelete = null;
    target.tvDelete = null;
    target.rlNoData = null;

    // Clearing the listeners drops the reference to the fragment that each anonymous listener
    // holds.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
