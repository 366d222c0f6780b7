/*
 * Binds the views of ExpendDetailActivity's layout into the activity's fields and sends clicks
 * from twelve of them to the activity's single onViewClicked method, then undoes all of it in
 * unbind. The constructor looks up each view by resource id under a root view and checks it
 * against the widget type the field expects. Utils.findRequiredView and castView throw an
 * exception carrying the description string if an id is absent or has the wrong type. Each
 * clickable view is also kept in a field of this object so unbind can detach its listener. unbind
 * may run only once; a second call throws IllegalStateException.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.widge.DashedLine;
import com.syvarix.project.a3ewordandroid.widge.RecountLayout;

public class ExpendDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is what marks the bindings as already cleared.
   */
  private ExpendDetailActivity target;

  /**
   * This and the eleven fields below exist only so unbind can remove each listener; the activity's
   * own typed fields are nulled separately.
   */
  private View viewIvBack;

  private View viewIvLaba2;

  private View viewIvLaba3;

  private View viewIvLaba4;

  private View viewBtnWord1;

  private View viewBtnWord2;

  private View viewBtnWord3;

  private View viewBtnWord4;

  private View viewBtnWord5;

  private View viewIvExpendLaba1;

  private View viewIvExpendLaba2;

  private View viewIvExpendLaba3;

  @UiThread
  public ExpendDetailActivity_ViewBinding(ExpendDetailActivity target) {
    // Searching from the window's decor view covers the whole content hierarchy, so every id in
    // the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpendDetailActivity_ViewBinding(final ExpendDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, then cast, stored in its own field and
    // given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve clickable views share this one handler, so the activity must tell them apart
        // by v.getId().
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_laba_2, "field 'ivLaba2' and method 'onViewClicked'");
    target.ivLaba2 = Utils.castView(view, R.id.iv_laba_2, "field 'ivLaba2'", ImageView.class);
    viewIvLaba2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvPronunciation = Utils.findRequiredViewAsType(source, R.id.tv_pronunciation, "field 'tvPronunciation'", TextView.class);
    target.tvTranlation = Utils.findRequiredViewAsType(source, R.id.tv_tranlation, "field 'tvTranlation'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_laba_3, "field 'ivLaba3' and method 'onViewClicked'");
    target.ivLaba3 = Utils.castView(view, R.id.iv_laba_3, "field 'ivLaba3'", ImageView.class);
    viewIvLaba3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tvSpell = Utils.findRequiredViewAsType(source, R.id.tv_spell, "field 'tvSpell'", TextView.class);
    target.recountParent = Utils.findRequiredViewAsType(source, R.id.recount_parent, "field 'recountParent'", RecountLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_laba_4, "field 'ivLaba4' and method 'onViewClicked'");
    target.ivLaba4 = Utils.castView(view, R.id.iv_laba_4, "field 'ivLaba4'", ImageView.class);
    viewIvLaba4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.dashLine = Utils.findRequiredViewAsType(source, R.id.dash_line, "field 'dashLine'", DashedLine.class);
    target.tvExampleEng = Utils.findRequiredViewAsType(source, R.id.tv_example_eng, "field 'tvExampleEng'", TextView.class);
    target.tvExampleChn = Utils.findRequiredViewAsType(source, R.id.tv_example_chn, "field 'tvExampleChn'", TextView.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll4'", RelativeLayout.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    // Bound as a plain View with no type check, so any widget type under view_center is accepted.
    target.viewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
    view = Utils.findRequiredView(source, R.id.btn_word_1, "field 'btnWord1' and method 'onViewClicked'");
    target.btnWord1 = Utils.castView(view, R.id.btn_word_1, "field 'btnWord1'", Button.class);
    viewBtnWord1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_word_2, "field 'btnWord2' and method 'onViewClicked'");
    target.btnWord2 = Utils.castView(view, R.id.btn_word_2, "field 'btnWord2'", Button.class);
    viewBtnWord2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btnWord0 gets no click listener, unlike buttons 1 to 5, and so has no saved view for unbind
    // to clear.
    target.btnWord0 = Utils.findRequiredViewAsType(source, R.id.btn_word_0, "field 'btnWord0'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_word_3, "field 'btnWord3' and method 'onViewClicked'");
    target.btnWord3 = Utils.castView(view, R.id.btn_word_3, "field 'btnWord3'", Button.class);
    viewBtnWord3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_word_4, "field 'btnWord4' and method 'onViewClicked'");
    target.btnWord4 = Utils.castView(view, R.id.btn_word_4, "field 'btnWord4'", Button.class);
    viewBtnWord4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_word_5, "field 'btnWord5' and method 'onViewClicked'");
    target.btnWord5 = Utils.castView(view, R.id.btn_word_5, "field 'btnWord5'", Button.class);
    viewBtnWord5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlExpend1 = Utils.findRequiredViewAsType(source, R.id.rl_expend_1, "field 'rlExpend1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_expend_laba_1, "field 'ivExpendLaba1' and method 'onViewClicked'");
    target.ivExpendLaba1 = Utils.castView(view, R.id.iv_expend_laba_1, "field 'ivExpendLaba1'", ImageView.class);
    viewIvExpendLaba1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExpendWord = Utils.findRequiredViewAsType(source, R.id.tv_expend_word, "field 'tvExpendWord'", TextView.class);
    target.tvExpendPronunciation = Utils.findRequiredViewAsType(source, R.id.tv_expend_pronunciation, "field 'tvExpendPronunciation'", TextView.class);
    target.tvExpendTranlation = Utils.findRequiredViewAsType(source, R.id.tv_expend_tranlation, "field 'tvExpendTranlation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_expend_laba_2, "field 'ivExpendLaba2' and method 'onViewClicked'");
    target.ivExpendLaba2 = Utils.castView(view, R.id.iv_expend_laba_2, "field 'ivExpendLaba2'", ImageView.class);
    viewIvExpendLaba2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExpendSpell = Utils.findRequiredViewAsType(source, R.id.tv_expend_spell, "field 'tvExpendSpell'", TextView.class);
    target.recountExpendParent = Utils.findRequiredViewAsType(source, R.id.recount_expend_parent, "field 'recountExpendParent'", RecountLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_expend_laba_3, "field 'ivExpendLaba3' and method 'onViewClicked'");
    target.ivExpendLaba3 = Utils.castView(view, R.id.iv_expend_laba_3, "field 'ivExpendLaba3'", ImageView.class);
    viewIvExpendLaba3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExpendExampleEng = Utils.findRequiredViewAsType(source, R.id.tv_expend_example_eng, "field 'tvExpendExampleEng'", TextView.class);
    // The checked type here is LinearLayout, so the layout must declare rl_expend_2 as a
    // LinearLayout or subclass or binding throws.
    target.rlExpend2 = Utils.findRequiredViewAsType(source, R.id.rl_expend_2, "field 'rlExpend2'", LinearLayout.class);
    target.rl5 = Utils.findRequiredViewAsType(source, R.id.rl_5, "field 'rl5'", RelativeLayout.class);
    // The field name does not follow the id here: the view comes from scroll_view_expend_detail.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_expend_detail, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field nulled first, so a failure partway through
    // still leaves the binding marked as cleared.
    ExpendDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each field removes the activity's references to the views; after this, any activity
    // code that reads these fields gets null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tv1 = null;
    target.ivIcon = null;
    target.ll1 = null;
    target.ivLaba2 = null;
    target.tv2 = null;
    target.tvWord = null;
    target.tvPronunciation = null;
    target.tvTranlation = null;
    target.ll2 = null;
    target.ivLaba3 = null;
    target.tv3 = null;
    target.tvSpell = null;
    target.recountParent = null;
    target.ll3 = null;
    target.ivLaba4 = null;
    target.tv4 = null;
    target.dashLine = null;
    target.tvExampleEng = null;
    target.tvExampleChn = null;
    target.ll4 = null;
    target.tv5 = null;
    target.viewCenter = null;
    target.btnWord1 = null;
    target.btnWord2 = null;
    target.btnWord0 = null;
    target.btnWord3 = null;
    target.btnWord4 = null;
    target.btnWord5 = null;
    target.rlExpend1 = null;
    target.ivExpendLaba1 = null;
    target.tvExpendWord = null;
    target.tvExpendPronunciation = null;
    target.tvExpendTranlation = null;
    target.ivExpendLaba2 = null;
    target.tvExpendSpell = null;
    target.recountExpendParent = null;
    target.ivExpendLaba3 = null;
    target.tvExpendExampleEng = null;
    target.rlExpend2 = null;
    target.rl5 = null;
    target.scrollView = null;

    // Clearing each listener also releases the anonymous listener's reference to the target, then
    // the saved view is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvLaba2.setOnClickListener(null);
    viewIvLaba2 = null;
    viewIvLaba3.setOnClickListener(null);
    viewIvLaba3 = null;
    viewIvLaba4.setOnClickListener(null);
    viewIvLaba4 = null;
    viewBtnWord1.setOnClickListener(null);
    viewBtnWord1 = null;
    viewBtnWord2.setOnClickListener(null);
    viewBtnWord2 = null;
    viewBtnWord3.setOnClickListener(null);
    viewBtnWord3 = null;
    viewBtnWord4.setOnClickListener(null);
    viewBtnWord4 = null;
    viewBtnWord5.setOnClickListener(null);
    viewBtnWord5 = null;
    viewIvExpendLaba1.setOnClickListener(null);
    viewIvExpendLaba1 = null;
    viewIvExpendLaba2.setOnClickListener(null);
    viewIvExpendLaba2 = null;
    viewIvExpendLaba3.setOnClickListener(null);
    viewIvExpendLaba3 = null;
  }
}
