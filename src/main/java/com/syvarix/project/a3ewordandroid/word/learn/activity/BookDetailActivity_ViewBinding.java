/*
 * Connects BookDetailActivity to its layout. Required views are looked up under a root view and
 * stored in the activity's fields, and clicks on the back and confirm views go to onViewClicked.
 * unbind nulls those fields and detaches both listeners, and a second call throws because target
 * is cleared first.
 */
package com.syvarix.project.a3ewordandroid.word.learn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  private View ivBackView;

  private View btnYesView;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Searches the activity window's whole decor view, so each id must be present in that tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUnchecked = Utils.findRequiredViewAsType(source, R.id.tv_unchecked, "field 'tvUnchecked'", TextView.class);
    target.tvChecked = Utils.findRequiredViewAsType(source, R.id.tv_checked, "field 'tvChecked'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'mListView'", ExpandableListView.class);
    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_check_all, "field 'cbCheckAll'", CheckBox.class);
    // The confirm button is looked up only for its click handler. The activity has no field for
    // it, so nothing is cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onViewClicked'");
    btnYesView = view;
    // Debounced like the back button, so a quick double tap delivers one confirm.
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
    BookDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvUnchecked = null;
    target.tvChecked = null;
    target.tvAll = null;
    target.mListView = null;
    target.cbCheckAll = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    // The activity holds no reference to this button, so clearing it here and detaching its
    // listener is all unbind has to do for it.
    btnYesView.setOnClickListener(null);
    btnYesView = null;
  }
}
