/*
 * Generated ButterKnife binding for LearnRankFragment. The constructor looks up the radio group,
 * avatar, rank text, button and list, and routes the button's clicks to onViewClicked. unbind sets
 * those fields back to null and detaches the click listener.
 */
package com.syvarix.project.a3ewordandroid.word.statistical.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class LearnRankFragment_ViewBinding implements Unbinder {
    private LearnRankFragment target;
  private View startLearnView;

  @UiThread
  public LearnRankFragment_ViewBinding(final LearnRankFragment target, View source) {
    this.target = target;

    target.rgTop = Utils.findRequiredViewAsType(source, R.id.rg_top, "field 'rgTop'", RadioGroup.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tvMyRank'", TextView.class);
    // One lookup serves both the field and the click binding, and the view is kept so that unbind
    // can detach the listener.
    View view = Utils.findRequiredView(source, R.id.btn_start_learn, "field 'btnStartLearn' and method 'onViewClicked'");
    target.btnStartLearn = Utils.castView(view, R.id.btn_start_learn, "field 'btnStartLearn'", Button.class);
    startLearnView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the current
    // one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnRankFragment target = this.target;
    // Throws on a second unbind because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTop = null;
    target.ivIcon = null;
    target.tvMyRank = null;
    target.btnStartLearn = null;
    target.recyclerView = null;

    // Removing the listener stops the released view from calling into the fragment.
    startLearnView.setOnClickListener(null);
    startLearnView = null;
  }
}
