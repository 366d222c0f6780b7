package com.syvarix.project.module.phonics.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

/**
 * Binds MagicFragment's fields to views found by id in the inflated layout and routes clicks on
 * the five row containers and five intro views to onViewClicked. The constructor does all lookups
 * in field order and fails if a required view is absent or of the wrong type. unbind reverses the
 * work by nulling every field and detaching every click listener. All ten clickable views are kept
 * here because the intro views have no fragment field, yet their listeners must still be cleared.
 */
public class MagicFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the marker that the bindings are
   * gone.
   */
  private MagicFragment target;

  /**
   * Each clickable view is held so unbind can remove its listener; the parent views are also
   * assigned to fragment fields, but the intro views are not.
   */
  private View parent1View;
  private View parent2View;
  private View parent3View;
  private View parent4View;
  private View parent5View;
  private View intro1View;
  private View intro2View;
  private View intro3View;
  private View intro4View;
  private View intro5View;

  @UiThread
  public MagicFragment_ViewBinding(final MagicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view is not an ImageView, naming the field in the message.
    target.spellItemContentImg1 = Utils.findRequiredViewAsType(source, R.id.spell_item_content_img1, "field 'spellItemContentImg1'", ImageView.class);
    target.spellItemBuyImg1 = Utils.findRequiredViewAsType(source, R.id.spell_item_buy_img1, "field 'spellItemBuyImg1'", ImageView.class);
    target.spellItemContent1 = Utils.findRequiredViewAsType(source, R.id.spell_item_content1, "field 'spellItemContent1'", TextView.class);
    target.spellItemContentImg2 = Utils.findRequiredViewAsType(source, R.id.spell_item_content_img2, "field 'spellItemContentImg2'", ImageView.class);
    target.spellItemBuyImg2 = Utils.findRequiredViewAsType(source, R.id.spell_item_buy_img2, "field 'spellItemBuyImg2'", ImageView.class);
    target.spellItemContent2 = Utils.findRequiredViewAsType(source, R.id.spell_item_content2, "field 'spellItemContent2'", TextView.class);
    target.spellItemContentImg3 = Utils.findRequiredViewAsType(source, R.id.spell_item_content_img3, "field 'spellItemContentImg3'", ImageView.class);
    target.spellItemBuyImg3 = Utils.findRequiredViewAsType(source, R.id.spell_item_buy_img3, "field 'spellItemBuyImg3'", ImageView.class);
    target.spellItemContent3 = Utils.findRequiredViewAsType(source, R.id.spell_item_content3, "field 'spellItemContent3'", TextView.class);
    target.spellItemContentImg4 = Utils.findRequiredViewAsType(source, R.id.spell_item_content_img4, "field 'spellItemContentImg4'", ImageView.class);
    target.spellItemBuyImg4 = Utils.findRequiredViewAsType(source, R.id.spell_item_buy_img4, "field 'spellItemBuyImg4'", ImageView.class);
    target.spellItemContent4 = Utils.findRequiredViewAsType(source, R.id.spell_item_content4, "field 'spellItemContent4'", TextView.class);
    target.spellItemContentImg5 = Utils.findRequiredViewAsType(source, R.id.spell_item_content_img5, "field 'spellItemContentImg5'", ImageView.class);
    target.spellItemBuyImg5 = Utils.findRequiredViewAsType(source, R.id.spell_item_buy_img5, "field 'spellItemBuyImg5'", ImageView.class);
    target.spellItemContent5 = Utils.findRequiredViewAsType(source, R.id.spell_item_content5, "field 'spellItemContent5'", TextView.class);
    // One local is reused for every clickable view, so each view is saved into its own field
    // before the next lookup.
    View view;
    // For a view that is both a field and a click target, it is found once, cast to RelativeLayout
    // for the field, and kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.parent1, "field 'parent1' and method 'onViewClicked'");
    target.parent1 = Utils.castView(view, R.id.parent1, "field 'parent1'", RelativeLayout.class);
    parent1View = view;
    // The debouncing listener drops extra taps that arrive before it re-enables itself, then
    // forwards the view to onViewClicked, which tells the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent2, "field 'parent2' and method 'onViewClicked'");
    target.parent2 = Utils.castView(view, R.id.parent2, "field 'parent2'", RelativeLayout.class);
    parent2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent3, "field 'parent3' and method 'onViewClicked'");
    target.parent3 = Utils.castView(view, R.id.parent3, "field 'parent3'", RelativeLayout.class);
    parent3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent4, "field 'parent4' and method 'onViewClicked'");
    target.parent4 = Utils.castView(view, R.id.parent4, "field 'parent4'", RelativeLayout.class);
    parent4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.parent5, "field 'parent5' and method 'onViewClicked'");
    target.parent5 = Utils.castView(view, R.id.parent5, "field 'parent5'", RelativeLayout.class);
    parent5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Count texts are plain fields with no click handling.
    target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'tvCount1'", TextView.class);
    target.tvCount2 = Utils.findRequiredViewAsType(source, R.id.tv_count2, "field 'tvCount2'", TextView.class);
    target.tvCount3 = Utils.findRequiredViewAsType(source, R.id.tv_count3, "field 'tvCount3'", TextView.class);
    target.tvCount4 = Utils.findRequiredViewAsType(source, R.id.tv_count4, "field 'tvCount4'", TextView.class);
    target.tvCount5 = Utils.findRequiredViewAsType(source, R.id.tv_count5, "field 'tvCount5'", TextView.class);
    // Intro views have no field in the fragment; the lookup only attaches the click handler.
    view = Utils.findRequiredView(source, R.id.spell_item_intro1, "method 'onViewClicked'");
    intro1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.spell_item_intro2, "method 'onViewClicked'");
    intro2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.spell_item_intro3, "method 'onViewClicked'");
    intro3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.spell_item_intro4, "method 'onViewClicked'");
    intro4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.spell_item_intro5, "method 'onViewClicked'");
    intro5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Can run only once: a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MagicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails at the check above.
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view tree, so the
    // fragment must not touch them after onDestroyView.
    target.spellItemContentImg1 = null;
    target.spellItemBuyImg1 = null;
    target.spellItemContent1 = null;
    target.spellItemContentImg2 = null;
    target.spellItemBuyImg2 = null;
    target.spellItemContent2 = null;
    target.spellItemContentImg3 = null;
    target.spellItemBuyImg3 = null;
    target.spellItemContent3 = null;
    target.spellItemContentImg4 = null;
    target.spellItemBuyImg4 = null;
    target.spellItemContent4 = null;
    target.spellItemContentImg5 = null;
    target.spellItemBuyImg5 = null;
    target.spellItemContent5 = null;
    target.parent1 = null;
    target.parent2 = null;
    target.parent3 = null;
    target.parent4 = null;
    target.parent5 = null;
    target.tvCount1 = null;
    target.tvCount2 = null;
    target.tvCount3 = null;
    target.tvCount4 = null;
    target.tvCount5 = null;

    // Removing each listener breaks the link from the view back to the fragment held by the
    // anonymous listener; then the stored reference is dropped.
    parent1View.setOnClickListener(null);
    parent1View = null;
    parent2View.setOnClickListener(null);
    parent2View = null;
    parent3View.setOnClickListener(null);
    parent3View = null;
    parent4View.setOnClickListener(null);
    parent4View = null;
    parent5View.setOnClickListener(null);
    parent5View = null;
    intro1View.setOnClickListener(null);
    intro1View = null;
    intro2View.setOnClickListener(null);
    intro2View = null;
    intro3View.setOnClickListener(null);
    intro3View = null;
    intro4View.setOnClickListener(null);
    intro4View = null;
    intro5View.setOnClickListener(null);
    intro5View = null;
  }
}
