/*
 * Wires LearnFragment's views to its fields and sends clicks on seven of them to its single
 * onViewClicked handler. The constructor finds each view by id and casts it to the field's type.
 * For clickable views it also keeps the view in a private field and sets a debouncing click
 * listener. unbind reverses both steps: it nulls all twenty-five target fields, then removes each
 * listener and drops the kept views, so neither the binding nor the fragment still reaches the old
 * view tree.
 */
package com.syvarix.project.a3ewordandroid.word.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class LearnFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null after unbind.
   */
  private LearnFragment target;

  /**
   * Clickable views kept only so unbind can detach their listeners after the target's fields are
   * already nulled.
   */
  private View btnToFinishView;
  private View tvCreatPlanView;
  private View btnChangePlanView;
  private View btnStartLearnView;
  private View btnPlanListView;
  private View btnToBuyView;
  private View llTopView;

  /**
   * Must run on the UI thread; source is the inflated root, and target is final so the anonymous
   * listeners can reach it.
   */
  @UiThread
  public LearnFragment_ViewBinding(final LearnFragment target, View source) {
    this.target = target;

    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // Reused for each clickable view: findRequiredView first, then castView, so the error message
    // names both the field and the onViewClicked method.
    View view;
    // findRequiredView throws if btn_to_finish is absent, and castView then throws if it is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_to_finish, "field 'btnToFinish' and method 'onViewClicked'");
    target.btnToFinish = Utils.castView(view, R.id.btn_to_finish, "field 'btnToFinish'", Button.class);
    btnToFinishView = view;
    // DebouncingOnClickListener filters rapid repeat clicks. Every listener calls the same
    // target.onViewClicked, which must tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only display data get no listener and no kept copy.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLearned = Utils.findRequiredViewAsType(source, R.id.tv_learned, "field 'tvLearned'", TextView.class);
    target.tvLearnedText = Utils.findRequiredViewAsType(source, R.id.tv_learned_text, "field 'tvLearnedText'", TextView.class);
    target.tvCountDay = Utils.findRequiredViewAsType(source, R.id.tv_count_day, "field 'tvCountDay'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // tv_creat_plan is a clickable TextView, and castView checks it against TextView rather than
    // Button.
    view = Utils.findRequiredView(source, R.id.tv_creat_plan, "field 'tvCreatPlan' and method 'onViewClicked'");
    target.tvCreatPlan = Utils.castView(view, R.id.tv_creat_plan, "field 'tvCreatPlan'", TextView.class);
    tvCreatPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    // btn_change_plan, btn_start_learn and btn_plan_list repeat the same pattern, each with its
    // own kept view field.
    view = Utils.findRequiredView(source, R.id.btn_change_plan, "field 'btnChangePlan' and method 'onViewClicked'");
    target.btnChangePlan = Utils.castView(view, R.id.btn_change_plan, "field 'btnChangePlan'", Button.class);
    btnChangePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_learn, "field 'btnStartLearn' and method 'onViewClicked'");
    target.btnStartLearn = Utils.castView(view, R.id.btn_start_learn, "field 'btnStartLearn'", Button.class);
    btnStartLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_plan_list, "field 'btnPlanList' and method 'onViewClicked'");
    target.btnPlanList = Utils.castView(view, R.id.btn_plan_list, "field 'btnPlanList'", Button.class);
    btnPlanListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_buy, "field 'btnToBuy' and method 'onViewClicked'");
    target.btnToBuy = Utils.castView(view, R.id.btn_to_buy, "field 'btnToBuy'", Button.class);
    btnToBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTopPay = Utils.findRequiredViewAsType(source, R.id.ll_top_pay, "field 'llTopPay'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // ll_top is a LinearLayout that is also clickable and sends its clicks to the same handler.
    view = Utils.findRequiredView(source, R.id.ll_top, "field 'llTop' and method 'onViewClicked'");
    target.llTop = Utils.castView(view, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    llTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType throws if tv_learned_ok or tv_learned_finish is absent or of another
    // type, so the layout must contain every bound id.
    target.tvLearnedOk = Utils.findRequiredViewAsType(source, R.id.tv_learned_ok, "field 'tvLearnedOk'", TextView.class);
    target.tvLearnedFinish = Utils.findRequiredViewAsType(source, R.id.tv_learned_finish, "field 'tvLearnedFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnFragment target = this.target;
    // Guards against a double unbind: target is nulled just below, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, so once unbind returns the fragment holds no reference to the old
    // views.
    target.tvNotice = null;
    target.btnToFinish = null;
    target.llEmpty = null;
    target.tvWordCount = null;
    target.tvDayCount = null;
    target.tvTitle = null;
    target.tvLearned = null;
    target.tvLearnedText = null;
    target.tvCountDay = null;
    target.tvFinishTime = null;
    target.llContent = null;
    target.tvCreatPlan = null;
    target.ivIcon = null;
    target.tvBookName = null;
    target.ivPoint = null;
    target.btnChangePlan = null;
    target.btnStartLearn = null;
    target.btnPlanList = null;
    target.scrollView = null;
    target.btnToBuy = null;
    target.llTopPay = null;
    target.tvTime = null;
    target.llTop = null;
    target.tvLearnedOk = null;
    target.tvLearnedFinish = null;

    // Each kept view loses its listener before the reference is dropped, so the old views no
    // longer call back into the fragment.
    btnToFinishView.setOnClickListener(null);
    btnToFinishView = null;
    tvCreatPlanView.setOnClickListener(null);
    tvCreatPlanView = null;
    btnChangePlanView.setOnClickListener(null);
    btnChangePlanView = null;
    btnStartLearnView.setOnClickListener(null);
    btnStartLearnView = null;
    btnPlanListView.setOnClickListener(null);
    btnPlanListView = null;
    btnToBuyView.setOnClickListener(null);
    btnToBuyView = null;
    llTopView.setOnClickListener(null);
    llTopView = null;
  }
}
