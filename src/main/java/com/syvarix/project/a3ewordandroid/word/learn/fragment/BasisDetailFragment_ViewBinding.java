/*
 * Connects the views of the fragment's layout to the fields of a BasisDetailFragment, and routes
 * clicks on fourteen of those views to the fragment's single onViewClicked(View) method. The
 * constructor does all the lookups and listener registration in one pass. It keeps its own
 * reference to each clickable view so that unbind can detach the listeners later. unbind is the
 * required counterpart: it nulls every view field on the fragment, removes the listeners and drops
 * the fragment reference. A second unbind call fails rather than silently doing nothing.
 */
package com.syvarix.project.a3ewordandroid.word.learn.fragment;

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

public class BasisDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private BasisDetailFragment target;

  /**
   * Each view*** field keeps the raw clickable view so unbind can remove its click listener after
   * the matching fragment field has already been set to null.
   */
  private View viewIvLaba2;

  private View viewIvLaba3;

  private View viewIvLaba4;

  private View viewBtnWord1;

  private View viewBtnWord2;

  private View viewBtnWord0;

  private View viewBtnWord3;

  private View viewBtnWord4;

  private View viewBtnWord5;

  private View viewRlExpend1;

  /**
   * The three expend laba views have no field on the fragment, so these references are the only
   * handles unbind has to clear their listeners.
   */
  private View viewIvExpendLaba1;

  private View viewIvExpendLaba2;

  private View viewIvExpendLaba3;

  /**
   * Must run on the UI thread. Any id missing from source, or bound to a view of the wrong class,
   * makes the ButterKnife lookup throw, so the layout has to contain every id used here.
   */
  @UiThread
  public BasisDetailFragment_ViewBinding(final BasisDetailFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between its lookup, its cast and its
    // listener registration.
    View view;
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", RelativeLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", RelativeLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", RelativeLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll4'", RelativeLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // A clickable view is looked up and cast in two steps, because the same untyped View is needed
    // both for the typed field and for setOnClickListener; the description string only feeds the
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_laba_2, "field 'ivLaba2' and method 'onViewClicked'");
    target.ivLaba2 = Utils.castView(view, R.id.iv_laba_2, "field 'ivLaba2'", ImageView.class);
    viewIvLaba2 = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a quick double tap reaches onViewClicked once. Every listener here passes the clicked
    // view, and the fragment tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvPronunciation = Utils.findRequiredViewAsType(source, R.id.tv_pronunciation, "field 'tvPronunciation'", TextView.class);
    target.tvTranlation = Utils.findRequiredViewAsType(source, R.id.tv_tranlation, "field 'tvTranlation'", TextView.class);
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
    target.recountParent = Utils.findRequiredViewAsType(source, R.id.recount_parent, "field 'recountParent'", RecountLayout.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    // The six word buttons all share the same handler, so their lookup order only changes which
    // missing id is reported first.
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
    view = Utils.findRequiredView(source, R.id.btn_word_0, "field 'btnWord0' and method 'onViewClicked'");
    target.btnWord0 = Utils.castView(view, R.id.btn_word_0, "field 'btnWord0'", Button.class);
    viewBtnWord0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // The expandable header is a RelativeLayout, bound both as a typed field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.rl_expend_1, "field 'rlExpend1' and method 'onViewClicked'");
    target.rlExpend1 = Utils.castView(view, R.id.rl_expend_1, "field 'rlExpend1'", RelativeLayout.class);
    viewRlExpend1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExpendWord = Utils.findRequiredViewAsType(source, R.id.tv_expend_word, "field 'tvExpendWord'", TextView.class);
    target.tvExpendPronunciation = Utils.findRequiredViewAsType(source, R.id.tv_expend_pronunciation, "field 'tvExpendPronunciation'", TextView.class);
    target.tvExpendTranlation = Utils.findRequiredViewAsType(source, R.id.tv_expend_tranlation, "field 'tvExpendTranlation'", TextView.class);
    target.tvExpendSpell = Utils.findRequiredViewAsType(source, R.id.tv_expend_spell, "field 'tvExpendSpell'", TextView.class);
    target.recountExpendParent = Utils.findRequiredViewAsType(source, R.id.recount_expend_parent, "field 'recountExpendParent'", RecountLayout.class);
    target.tvExpendExampleEng = Utils.findRequiredViewAsType(source, R.id.tv_expend_example_eng, "field 'tvExpendExampleEng'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.rl5 = Utils.findRequiredViewAsType(source, R.id.rl_5, "field 'rl5'", RelativeLayout.class);
    target.rlExpend2 = Utils.findRequiredViewAsType(source, R.id.rl_expend_2, "field 'rlExpend2'", LinearLayout.class);
    // Bound for its click only; the description names just the method because no fragment field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.iv_expend_laba_1, "method 'onViewClicked'");
    viewIvExpendLaba1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_expend_laba_2, "method 'onViewClicked'");
    viewIvExpendLaba2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_expend_laba_3, "method 'onViewClicked'");
    viewIvExpendLaba3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call this implementation, or the fragment keeps its view
   * references and listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied into a local first, so the field can be cleared before the fragment's
    // own fields are reset.
    BasisDetailFragment target = this.target;
    // Calling unbind twice throws instead of failing later with a NullPointerException on the
    // already cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding the old view tree once
    // its view is gone; any fragment code touching these fields afterwards sees null.
    target.tvWord = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.tv1 = null;
    target.ivIcon = null;
    target.ivLaba2 = null;
    target.tv2 = null;
    target.tvPronunciation = null;
    target.tvTranlation = null;
    target.ivLaba3 = null;
    target.tv3 = null;
    target.tvSpell = null;
    target.ivLaba4 = null;
    target.tv4 = null;
    target.dashLine = null;
    target.tvExampleEng = null;
    target.tvExampleChn = null;
    target.recountParent = null;
    target.tv5 = null;
    target.btnWord1 = null;
    target.btnWord2 = null;
    target.btnWord0 = null;
    target.btnWord3 = null;
    target.btnWord4 = null;
    target.btnWord5 = null;
    target.rlExpend1 = null;
    target.tvExpendWord = null;
    target.tvExpendPronunciation = null;
    target.tvExpendTranlation = null;
    target.tvExpendSpell = null;
    target.recountExpendParent = null;
    target.tvExpendExampleEng = null;
    target.scrollView = null;
    target.rl5 = null;
    target.rlExpend2 = null;

    // Each anonymous listener captures the fragment. Clearing the listener before dropping the
    // view reference stops a late click from calling onViewClicked on a fragment whose fields are
    // now null.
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
    viewBtnWord0.setOnClickListener(null);
    viewBtnWord0 = null;
    viewBtnWord3.setOnClickListener(null);
    viewBtnWord3 = null;
    viewBtnWord4.setOnClickListener(null);
    viewBtnWord4 = null;
    viewBtnWord5.setOnClickListener(null);
    viewBtnWord5 = null;
    viewRlExpend1.setOnClickListener(null);
    viewRlExpend1 = null;
    viewIvExpendLaba1.setOnClickListener(null);
    viewIvExpendLaba1 = null;
    viewIvExpendLaba2.setOnClickListener(null);
    viewIvExpendLaba2 = null;
    viewIvExpendLaba3.setOnClickListener(null);
    viewIvExpendLaba3 = null;
  }
}
