/*
 * Puts SearchActivity's views into its fields and routes clicks on six of them to its
 * onViewClicked method. Each clickable view is found, cast, kept in a private field and given a
 * DebouncingOnClickListener. The flow layout and the result count label are only found and cast.
 * unbind clears the activity's fields, removes the six listeners and can run once; a second call
 * throws IllegalStateException.
 */
package com.syvarix.project.module.library.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;
import com.syvarix.project.widget.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind nulls it, and a second unbind detects that null and throws.
   */
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the click listener from each of these views.
   */
  private View backImgView;
  private View ivClearView;
  private View titleTextView;
  private View searchEditView;
  private View etSearchView;
  private View btnGogogoView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the layout has to be inflated before this runs
    // or findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views call the same handler, which switches on the view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onViewClicked'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title and both edit fields get listeners too, although SearchActivity's switch takes no
    // action for their ids.
    view = Utils.findRequiredView(source, R.id.title_text, "field 'titleText' and method 'onViewClicked'");
    target.titleText = Utils.castView(view, R.id.title_text, "field 'titleText'", TextView.class);
    titleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onViewClicked'");
    target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", EditText.class);
    searchEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The history flow layout and the result count label have no click method, so they are found
    // and cast without keeping a view reference.
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'flHistory'", TagFlowLayout.class);
    target.tvResultCount = Utils.findRequiredViewAsType(source, R.id.tv_result_count, "field 'tvResultCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_gogogo, "field 'btnGogogo' and method 'onViewClicked'");
    target.btnGogogo = Utils.castView(view, R.id.btn_gogogo, "field 'btnGogogo'", Button.class);
    btnGogogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and any later use of them in the activity
    // fails with a NullPointerException.
    target.backImg = null;
    target.iv_clear = null;
    target.titleText = null;
    target.searchEdit = null;
    target.etSearch = null;
    target.flHistory = null;
    target.tvResultCount = null;
    target.btnGogogo = null;

    // Removing each listener drops its reference to the activity before the kept view reference
    // itself is cleared.
    backImgView.setOnClickListener(null);
    backImgView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    titleTextView.setOnClickListener(null);
    titleTextView = null;
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    btnGogogoView.setOnClickListener(null);
    btnGogogoView = null;
  }
}
