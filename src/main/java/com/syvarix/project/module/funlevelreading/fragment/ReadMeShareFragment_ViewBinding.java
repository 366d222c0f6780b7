/*
 * Binds the ReadMeShareFragment's views found under a source view into its fields, and sends
 * clicks on five of those views to its single onViewClicked handler, which tells them apart by the
 * view passed in. The constructor must run on the UI thread after the layout is inflated. Every
 * lookup is required, so a missing id or a widget of the wrong type fails at bind time. unbind
 * reverses the work by clearing the fields and listeners, and each binding may be unbound only
 * once.
 */
package com.syvarix.project.module.funlevelreading.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvarix.project.R;

public class ReadMeShareFragment_ViewBinding implements Unbinder {
  private ReadMeShareFragment target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still detach
   * their listeners after those fields are cleared. The share image has no field on the target, so
   * this is its only reference.
   */
  private View collectionView;
  private View reReadView;
  private View testView;
  private View collectionTextView;
  private View shareView;

  @UiThread
  public ReadMeShareFragment_ViewBinding(final ReadMeShareFragment target, View source) {
    this.target = target;

    target.bookImage = Utils.findRequiredViewAsType(source, R.id.book_image, "field 'bookImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.collection_image, "field 'collectionImage' and method 'onViewClicked'");
    target.collectionImage = Utils.castView(view, R.id.collection_image, "field 'collectionImage'", ImageView.class);
    collectionView = view;
    // DebouncingOnClickListener ignores clicks on any bound view until a re-enable it posts to the
    // main thread has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reRead, "field 'ivReRead' and method 'onViewClicked'");
    target.ivReRead = Utils.castView(view, R.id.iv_reRead, "field 'ivReRead'", ImageView.class);
    reReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.bookDesc = Utils.findRequiredViewAsType(source, R.id.book_desc, "field 'bookDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onViewClicked'");
    target.btnTest = Utils.castView(view, R.id.btn_test, "field 'btnTest'", Button.class);
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_text, "field 'collectionText' and method 'onViewClicked'");
    target.collectionText = Utils.castView(view, R.id.collection_text, "field 'collectionText'", TextView.class);
    collectionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the click is bound for the share image. The description string appears in the error
    // thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.share_image, "method 'onViewClicked'");
    shareView = view;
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
    ReadMeShareFragment target = this.target;
    // A second unbind finds target already null and throws here, before touching the views set to
    // null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookImage = null;
    target.collectionImage = null;
    target.ivReRead = null;
    target.bookName = null;
    target.bookDesc = null;
    target.btnTest = null;
    target.collectionText = null;

    // Setting the listeners to null stops the views holding the anonymous listeners, which reach
    // the fragment through target.
    collectionView.setOnClickListener(null);
    collectionView = null;
    reReadView.setOnClickListener(null);
    reReadView = null;
    testView.setOnClickListener(null);
    testView = null;
    collectionTextView.setOnClickListener(null);
    collectionTextView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
